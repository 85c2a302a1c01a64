package app.badge;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import app.callback.BadgeListener;

/**
 * The unread count shown on the app icon. Launchers draw it from the app's notifications, so
 * clearing it also removes the notifications; the count itself is kept in preferences.
 */
public final class BadgeManager {

    private static final String PREFS = "app_badge";
    private static final String KEY_COUNT = "count";
    private static BadgeManager sInstance;

    private final Context context;

    private BadgeManager(Context context) {
        this.context = context;
    }

    public static synchronized BadgeManager get(Context context) {
        if (sInstance == null) {
            Context app = context.getApplicationContext();
            sInstance = new BadgeManager(app != null ? app : context);
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getCount() {
        return prefs().getInt(KEY_COUNT, 0);
    }

    public void setCount(int count, BadgeListener listener) {
        int value = Math.max(0, count);
        prefs().edit().putInt(KEY_COUNT, value).apply();
        if (listener != null) {
            listener.onBadgeChanged(value);
        }
    }

    /** Sets the count to 0 and removes the app's notifications. */
    public void clear(BadgeListener listener) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
        setCount(0, listener);
    }
}
