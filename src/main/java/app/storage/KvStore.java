package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrator.base.BaseApplication;

/**
 * A small string key-value store shared by the app's pages (for instance the user info handed
 * to web pages), kept in its own SharedPreferences file.
 */
public final class KvStore {

    static final String FILE = "kv_store";

    private KvStore() {
    }

    private static SharedPreferences prefs() {
        Context ctx = BaseApplication.getCtx();
        if (ctx == null) {
            throw new IllegalStateException("KvStore used before the application was created");
        }
        return ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Stores {@code value}; null removes the key. */
    public static void put(String key, String value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putString(key, value).apply();
        }
    }

    /** The value, or "" when none is stored. */
    public static String get(String key) {
        return prefs().getString(key, "");
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
