package app.mqtt;

/** Turns the payloads the MQTT client receives into messages and handles them. */
public interface MsgHandler {

    /** Parses one payload; throws if the payload is not a message. */
    MqttMessage parseMessage(String body);

    void setMsgListener(MsgListener listener);

    /** Checks a parsed message (expiry, duplicates) and dispatches it. */
    void checkAndHandle(MqttMessage msg);
}
