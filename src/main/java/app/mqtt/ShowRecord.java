package app.mqtt;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What became of each pushed message (showed, clicked, expired) and how often each batch
 * (bkey) was shown, kept in the app's preferences so the limits hold across restarts.
 */
public final class ShowRecord {

    private static final String PREFS = "mqtt_show_record";
    private static final String STATE = "state_";
    private static final String SHOWN = "shown_";

    private ShowRecord() {
    }

    private static SharedPreferences prefs() {
        Context context = MqttManager.getContext();
        if (context == null) {
            throw new IllegalStateException("MqttClient.init has not run");
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String batchKey(MqttMessage msg) {
        String key = msg.bkey;
        if (key == null || key.isEmpty()) {
            key = msg.tipKey;
        }
        if (key == null || key.isEmpty()) {
            key = msg.id;
        }
        return key == null ? "" : key;
    }

    /**
     * A batch message may be shown while its batch has been shown fewer times than the message
     * allows (count; a count of 0 or less allows one show).
     */
    public static boolean isShowable(MqttMessage msg) {
        int limit = msg.count > 0 ? msg.count : 1;
        return getShowCount(msg) < limit;
    }

    public static int getShowCount(MqttMessage msg) {
        return prefs().getInt(SHOWN + batchKey(msg), 0);
    }

    public static void countShow(MqttMessage msg) {
        String key = SHOWN + batchKey(msg);
        SharedPreferences p = prefs();
        p.edit().putInt(key, p.getInt(key, 0) + 1).apply();
    }

    public static void markState(String msgId, String state) {
        if (msgId == null) {
            return;
        }
        prefs().edit().putString(STATE + msgId, state).apply();
    }

    /** The last state marked for the message, or null. */
    public static String getState(String msgId) {
        return msgId == null ? null : prefs().getString(STATE + msgId, null);
    }
}
