package app.mqtt.handler

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ce.eventbus.EventBus
import app.log.Logger
import app.mqtt.MqttManager
import app.mqtt.ShowRecord
import ce.util.AppPlatform

/**
 * 通知消息点击广播接收器
 *
 * 处理自定义 action 的通知点击广播，
 * 通过 MqttManager 的消息处理器解析消息体并分发。
 */
class MsgClickReceiver: BroadcastReceiver() {

    companion object {
        // 通知点击 action
        private const val ACTION_NOTIFY = "com.velrator.liveparent.msg_event.notify"
    }

    /**
     * 广播接收回调
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // 获取消息处理器
        val handler = MqttManager.getHandler()
        if (handler == null) {
            Logger.log()
            return
        }
        if (intent == null || ACTION_NOTIFY != intent.action) {
            return
        }
        // 从消息体解析消息
        val body = intent.getStringExtra("msg_body")
        val msg = handler.parseMessage(body)
        if (msg == null) {
            Logger.log()
            return
        }
        // 标记消息已点击
        ShowRecord.markState(msg.id, "clicked")
        // 显示消息
        if (AppPlatform.isForeground()) {
            MqttManager.showNow(msg, 1)
        } else {
            MqttManager.dispatchTip(msg)
            markRead()
        }
    }

    /**
     * 通过事件总线发送值 true
     */
    fun markRead() {
        EventBus.observe("", Boolean::class.javaObjectType).setValue(true)
    }
}
