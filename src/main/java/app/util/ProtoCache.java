package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.protobuf.nano.MessageNano;
import com.velrator.base.BaseApplication;

import app.log.Logger;

/**
 * Keeps protobuf messages across runs (server answers the app shows before it asks again),
 * serialized into preferences under a key.
 */
public final class ProtoCache {

    static final String FILE = "proto_cache";
    private static final String TAG = "ProtoCache";

    private ProtoCache() {
    }

    private static SharedPreferences prefs(Context context) {
        Context ctx = context != null ? context : BaseApplication.getCtx();
        return ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Stores {@code message} under {@code key}; null removes the key. */
    public static void save(Context context, String key, MessageNano message) {
        SharedPreferences.Editor e = prefs(context).edit();
        if (message == null) {
            e.remove(key);
        } else {
            e.putString(key, Base64.encodeToString(MessageNano.toByteArray(message), Base64.NO_WRAP));
        }
        e.apply();
    }

    /**
     * The message stored under {@code key}, or a new empty {@code type} when nothing (readable)
     * is stored.
     */
    public static <T extends MessageNano> T load(Context context, String key, Class<T> type) {
        T msg;
        try {
            msg = type.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + type, e);
        }
        String s = prefs(context).getString(key, null);
        if (s == null) {
            return msg;
        }
        try {
            return MessageNano.mergeFrom(msg, Base64.decode(s, Base64.NO_WRAP));
        } catch (Exception e) {
            Logger.w(TAG, "stored " + key + " unreadable", e);
            try {
                return type.newInstance();
            } catch (Exception e2) {
                return msg;
            }
        }
    }
}
