package app.mqtt;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrator.base.BaseApplication;

import java.util.Map;

import app.core.Callback;

/**
 * What the app remembers of pushed messages, to drop repeats and to avoid notifying a tip twice:
 * <ul>
 * <li>every handled message id (a message delivered again counts as expired);</li>
 * <li>ids marked expired;</li>
 * <li>the tip keys announced by tip-only messages (types 600 and 700): a later single (601/602)
 * or batch (701/702) message with the same key is not notified again.</li>
 * </ul>
 * Records older than the expiry line ({@link #setExpiryLine}) are forgotten.
 */
public final class TipRecord {

    private static final String PREFS = "mqtt_tip_record";
    private static final String ID = "id_";
    private static final String EXPIRED = "expired_";
    private static final String TIP = "tip_";

    private static final TipRecord INSTANCE = new TipRecord();

    private TipRecord() {
    }

    public static TipRecord get() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context ctx = BaseApplication.getCtx();
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Forgets every record made before {@code line} (a time in milliseconds). */
    public synchronized void setExpiryLine(long line) {
        SharedPreferences p = prefs();
        SharedPreferences.Editor e = p.edit();
        for (Map.Entry<String, ?> entry : p.getAll().entrySet()) {
            Object v = entry.getValue();
            if (v instanceof Long && (Long) v < line) {
                e.remove(entry.getKey());
            }
        }
        e.apply();
    }

    /** A message is expired when it was marked so or was handled already. */
    public synchronized boolean isExpired(String msgId) {
        if (msgId == null || msgId.isEmpty()) {
            return false;
        }
        SharedPreferences p = prefs();
        return p.contains(EXPIRED + msgId) || p.contains(ID + msgId);
    }

    public void checkExpired(String msgId, Callback.Listener<Boolean> listener) {
        boolean expired;
        try {
            expired = isExpired(msgId);
        } catch (RuntimeException e) {
            listener.onError(e);
            return;
        }
        listener.onResult(expired);
    }

    /** Records a message as handled; tip-only messages also record their tip key. */
    public synchronized void save(MqttMessage msg) {
        long now = System.currentTimeMillis();
        SharedPreferences.Editor e = prefs().edit();
        if (msg.id != null && !msg.id.isEmpty()) {
            e.putLong(ID + msg.id, now);
        }
        if ((msg.type == 600 || msg.type == 700) && msg.tipKey != null && !msg.tipKey.isEmpty()) {
            e.putLong(TIP + msg.tipKey, now);
        }
        e.apply();
    }

    public synchronized void markExpired(MqttMessage msg) {
        if (msg.id != null && !msg.id.isEmpty()) {
            prefs().edit().putLong(EXPIRED + msg.id, System.currentTimeMillis()).apply();
        }
    }

    /** Whether a tip-only message announced this key. */
    public synchronized boolean hasTip(String tipKey) {
        return tipKey != null && !tipKey.isEmpty() && prefs().contains(TIP + tipKey);
    }

    public void checkBatchTip(String tipKey, Callback.Listener<Object> listener) {
        boolean exists;
        try {
            exists = hasTip(tipKey);
        } catch (RuntimeException e) {
            listener.onError(e);
            return;
        }
        listener.onResult(exists);
    }
}
