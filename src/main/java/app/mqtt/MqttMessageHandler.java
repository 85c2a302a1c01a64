package app.mqtt;

import android.content.Context;

import app.mqtt.handler.MqttMsgHandler;
import ce.pg.b;
import app.util.kotlin.l;
import ce.wd.g;

import org.json.JSONObject;

public final class MqttMessageHandler extends MqttMsgHandler {
    public final String messageKey;

    public MqttMessageHandler(Context context) {
        super(context);
        this.messageKey = "mqtt_message";
    }

    @Override
    public void fillMsgFields(g mqttMessage, JSONObject json) {
        l.c(mqttMessage, "msg");
        l.c(json, "json");
        super.fillMsgFields(mqttMessage, json);
        // Code 412 stores the whole JSON under messageKey, 5006 to 5013 store only cn, and other
        // codes add nothing beyond super.
        int i = mqttMessage.b;
        if (i != 412) {
            switch (i) {
                case 5006:
                case 5007:
                case 5008:
                case 5009:
                case 5010:
                case 5011:
                case 5012:
                case 5013:
                    mqttMessage.a("cn", json.optString("cn"));
                    return;
                default:
                    return;
            }
        } else {
            // handleMqttPush reads this value back, so both must use messageKey.
            mqttMessage.a(this.messageKey, json.toString());
        }
    }

    @Override
    public void dispatchMsg(g mqttMessage) {
        l.c(mqttMessage, "msg");
        super.dispatchMsg(mqttMessage);
        int i = mqttMessage.b;
        // Routing mirrors fillMsgFields, so a code added to one needs the other too.
        if (i != 412) {
            switch (i) {
                case 5006:
                case 5007:
                case 5008:
                case 5009:
                case 5010:
                case 5011:
                case 5012:
                case 5013:
                    showNotification(mqttMessage);
                    return;
                default:
                    return;
            }
        } else {
            handleMqttPush(mqttMessage);
        }
    }

    @Override
    public void onForceLogout() {
        b.b();
    }

    public final void handleMqttPush(g mqttMessage) {
        try {
            String message = mqttMessage.a(this.messageKey);
            // The lm field holds JSON as a string and is parsed a second time. A missing lm or bad
            // JSON throws.
            String string = new JSONObject(message).getString("lm");
            int optInt = new JSONObject(string).optInt("subCmdType");
            // A missing subCmdType reads as 0, so it falls through with value 1 and everything
            // except 4, doing nothing.
            if (optInt != 1) {
                // Messages with subCmdType 4 are forwarded as a whole to the event bus.
                if (optInt == 4) {
                    ce.Zc.a.b_4.a("js_evt_mqtt_message", String.class).a(message);
                    return;
                }
                return;
            }
        } catch (Throwable th) {
            // Any failure escapes unchanged to the dispatchMsg caller.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
