package app.mqtt;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One message received over MQTT. The handler fills the common fields from the JSON body
 * (see MqttMsgHandler.parseMessage); the news fields (msg*) are read from the body itself when
 * it is set, for pushes that carry a message-centre entry.
 */
public class MqttMessage {

    /** Message id ("message_id"); also the key of its show/click state. */
    public String id;
    /** Message type; decides how the handler dispatches it. */
    public int type;
    public String title;
    public String subtitle;
    public String tipKey;
    public String extra;
    public String url;
    /** Batch key of 601/602/701/702 messages: shows are counted per batch key. */
    public String bkey;
    /** How many times a batch message may be shown. */
    public int count;

    // Message-centre (news) part of a push.
    public String msgId;
    public int msgType;
    public String msgCategory;
    public String msgTitle;
    public String msgContent;
    public String msgBody;
    public String deviceMsgBid;
    public long createTime;

    private String body;
    private final Map<String, String> params = new HashMap<>();

    /** The raw JSON text of the message. */
    public String getBody() {
        return body;
    }

    /** Keeps the raw JSON text and reads the message-centre fields it carries, if any. */
    public void setBody(String body) {
        this.body = body;
        if (body == null || body.isEmpty()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            msgId = json.optString("msg_id", null);
            msgType = json.optInt("msg_type", 0);
            msgCategory = json.optString("msg_category", null);
            msgTitle = json.optString("msg_title", null);
            msgContent = json.optString("msg_content", null);
            msgBody = json.optString("msg_body", null);
            deviceMsgBid = json.optString("device_msg_bid", null);
            createTime = json.optLong("create_time", 0L);
        } catch (JSONException e) {
            // Not JSON: the message has no message-centre part.
        }
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public String getParam(String key) {
        return params.get(key);
    }

    @Override
    public String toString() {
        return "MqttMessage{id=" + id + ", type=" + type + ", title=" + title + "}";
    }
}
