package app.message;

import app.mqtt.MqttMessage;
import app.mqtt.MsgListener;

/**
 * Base of the receiver that shows messages over the activity in front. The class is registered
 * once (AppSession.registerReceiver); MqttManager creates one for the current activity
 * (a constructor taking the Activity) when a message is to be shown now.
 */
public abstract class MessageReceiver implements MsgListener {

    public MessageReceiver() {
    }

    @Override
    public abstract void onMsgReceive(MqttMessage message, int tag);
}
