package app.mqtt;

/**
 * Told of every message the handler has dispatched. The tag says how it arrived:
 * 0 pushed while running, 1 opened from a notification.
 */
public interface MsgListener {
    void onMsgReceive(MqttMessage message, int tag);
}
