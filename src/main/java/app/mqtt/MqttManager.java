package app.mqtt;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import app.log.Logger;
import app.message.MessageReceiver;
import app.session.AppSession;
import core.activity.ActivityStack;

/**
 * Front of the MQTT part: starts the connection (from MQService), keeps it up while pages are
 * shown, and shows messages over the activity in front through the receiver class registered
 * with AppSession.registerReceiver.
 * Messages opened from a notification while no page is in front wait as pending tips and are
 * shown when the next page comes to the front.
 */
public final class MqttManager {

    private static final String TAG = "MqttManager";

    private static volatile boolean sStarted;
    private static final List<MqttMessage> sPendingTips = new ArrayList<>();

    private MqttManager() {
    }

    static Context getContext() {
        return MqttClient.getContext();
    }

    public static MqttConfig getConfig() {
        return MqttClient.getConfig();
    }

    /** The handler given to MqttClient.init, or null before it. */
    public static MsgHandler getHandler() {
        return MqttClient.getHandler();
    }

    /** Opens the connection; from then on ensureConnected keeps it open. */
    public static void start() {
        sStarted = true;
        MqttClient.connect();
    }

    public static boolean isStarted() {
        return sStarted;
    }

    /** Closes the connection until the next start. */
    public static void stop() {
        sStarted = false;
        MqttClient.disconnect();
    }

    /**
     * Called as each page comes to the front: reopens a connection that was started and is gone,
     * and shows the tips that waited for a page.
     */
    public static void ensureConnected() {
        if (sStarted && !MqttClient.isActive()) {
            MqttClient.connect();
        }
        flushPendingTips();
    }

    /**
     * The class that shows messages over the activity in front (registered with
     * AppSession.registerReceiver; created with that activity), or null.
     */
    @SuppressWarnings("unchecked")
    static Class<? extends MessageReceiver> getReceiverClass() {
        Class<?> cls = AppSession.getReceiverClass();
        return cls != null && MessageReceiver.class.isAssignableFrom(cls)
                ? (Class<? extends MessageReceiver>) cls : null;
    }

    /**
     * Shows a message now over the activity in front; tag 0 = pushed while running, 1 = opened
     * from its notification. Returns false (the message waits as a pending tip when tag is 1) if
     * there is no activity in front or no receiver class.
     */
    public static boolean showNow(MqttMessage msg, int tag) {
        Activity activity = ActivityStack.getResumedActivity();
        MessageReceiver receiver = activity == null ? null : createReceiver(activity);
        if (receiver == null) {
            if (tag == 1) {
                dispatchTip(msg);
            }
            return false;
        }
        receiver.onMsgReceive(msg, tag);
        return true;
    }

    /** Keeps a message opened from a notification until a page is in front to show it. */
    public static synchronized void dispatchTip(MqttMessage msg) {
        if (msg != null && !sPendingTips.contains(msg)) {
            sPendingTips.add(msg);
        }
    }

    public static synchronized List<MqttMessage> getPendingTips() {
        return new ArrayList<>(sPendingTips);
    }

    private static void flushPendingTips() {
        List<MqttMessage> tips;
        synchronized (MqttManager.class) {
            if (sPendingTips.isEmpty() || ActivityStack.getResumedActivity() == null || getReceiverClass() == null) {
                return;
            }
            tips = new ArrayList<>(sPendingTips);
            sPendingTips.clear();
        }
        for (MqttMessage tip : tips) {
            showNow(tip, 1);
        }
    }

    private static MessageReceiver createReceiver(Activity activity) {
        Class<? extends MessageReceiver> cls = getReceiverClass();
        if (cls == null) {
            return null;
        }
        try {
            for (Constructor<?> c : cls.getConstructors()) {
                Class<?>[] p = c.getParameterTypes();
                if (p.length == 1 && p[0].isAssignableFrom(activity.getClass())) {
                    return (MessageReceiver) c.newInstance(activity);
                }
            }
            return cls.newInstance();
        } catch (ReflectiveOperationException e) {
            Logger.e(TAG, "cannot create " + cls.getName(), e);
            return null;
        }
    }
}
