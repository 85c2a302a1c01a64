/*
 * Adds message-type-specific handling on top of MqttMsgHandler. fillMsgFields runs after the base
 * parsing and stores extra params: the whole JSON for type 412, or the "cn" string for types 5006
 * to 5013. dispatchMsg calls the base dispatch first, then sends type 412 to handleMqttPush.
 * handleMqttPush reads the param that fillMsgFields stored, so fillMsgFields must run before
 * dispatchMsg for the same message. A forced logout starts a relogin with false.
 */
package app.mqtt;

import android.content.Context;

import app.mqtt.handler.MqttMsgHandler;
import app.login.LoginManager;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class MqttMessageHandler extends MqttMsgHandler {
    /**
     * Param key shared by fillMsgFields, which writes the raw JSON under it, and handleMqttPush,
     * which reads it back.
     */
    public final String messageKey;

    public MqttMessageHandler(Context context) {
        super(context);
        this.messageKey = "mqtt_message";
    }

    @Override
    public void fillMsgFields(MqttMessage mqttMessage, JSONObject json) {
        Intrinsics.checkNotNullParameter(mqttMessage, "msg");
        Intrinsics.checkNotNullParameter(json, "json");
        super.fillMsgFields(mqttMessage, json);
        int i = mqttMessage.type;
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
                    // optString gives an empty string, not null, when "cn" is absent, so the param
                    // is always set for these types.
                    mqttMessage.putParam("cn", json.optString("cn"));
                    return;
                default:
                    return;
            }
        } else {
            // The whole object is serialized so that handleMqttPush can parse it again later.
            mqttMessage.putParam(this.messageKey, json.toString());
        }
    }

    @Override
    public void dispatchMsg(MqttMessage mqttMessage) {
        Intrinsics.checkNotNullParameter(mqttMessage, "msg");
        super.dispatchMsg(mqttMessage);
        int i = mqttMessage.type;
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
                    // super.dispatchMsg's default branch has shown the notification already.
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
        LoginManager.getInstance().relogin(false);
    }

    public final void handleMqttPush(MqttMessage mqttMessage) {
        try {
            String message = mqttMessage.getParam(this.messageKey);
            // "lm" must hold a JSON object encoded as a string; getString throws when the key is
            // missing.
            String string = new JSONObject(message).getString("lm");
            // optInt yields 0 when subCmdType is absent, and 0 falls through to the plain return.
            int optInt = new JSONObject(string).optInt("subCmdType");
            // A subCmdType of 1 leaves the try block with no action, as does any value other than
            // 4.
            if (optInt != 1) {
                // Messages with subCmdType 4 are forwarded as a whole to the event bus.
                if (optInt == 4) {
                    ce.eventbus.EventBus.INSTANCE.observe("js_evt_mqtt_message", String.class).setValue(message);
                    return;
                }
                return;
            }
        } catch (Throwable th) {
            // Any JSONException from the parsing above escapes unchecked through sneakyThrow.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
