/*
 * Typed static getters and setters over one private SharedPreferences file. Each call looks the
 * file up again through the application context, so the class works only once that context is set
 * and throws IllegalStateException before then. Writes use apply, which returns before the value
 * reaches disk, while a read right after already sees it in memory.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrator.base.BaseApplication;

/**
 * The app's general settings, kept in one SharedPreferences file. Static access; missing keys
 * read as false / 0 / "" unless a default is given.
 */
public final class PreferenceStore {

    static final String FILE = "app_preferences";

    private PreferenceStore() {
    }

    /**
     * Package-private, so other classes in app.storage can open this same file.
     */
    static SharedPreferences prefs() {
        Context ctx = BaseApplication.getCtx();
        if (ctx == null) {
            throw new IllegalStateException("PreferenceStore used before the application was created");
        }
        return ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    /**
     * The one-argument getters pass false, 0, 0L or "" as the default, so getString(key) gives ""
     * rather than null for a missing key.
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
