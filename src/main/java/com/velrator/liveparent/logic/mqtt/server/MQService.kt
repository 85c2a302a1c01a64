/*
 * Runs an unbound service that starts MQTT after a delay, using messages on its own Handler.
 * onCreate posts a check 3 seconds later, and that check calls MqttManager.start only when
 * BaseApplication reports a fresh start. Each onStartCommand posts a start 10 seconds later unless
 * a check or start is already queued. When that start fires while a HostActivity tops the activity
 * stack, an Intent for this service goes to ServiceStarter instead of MQTT being started.
 */
package com.velrator.liveparent.logic.mqtt.server

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Message
import core.activity.ActivityStack
import app.log.Logger
import app.mqtt.MqttManager
import core.page.HostActivity
import app.util.ServiceStarter
import com.velrator.base.BaseApplication
import java.lang.ref.WeakReference

/**
 * MQTT
 *
 */

class MQService : Service() {

    class MessageHandler(context: Context) : Handler() {

        /**
         * Weak, so queued delayed messages do not keep the service alive; once it is cleared,
         * handleMessage returns early.
         */
        private val contextRef = WeakReference(context)

        override fun handleMessage(msg: Message?) {
            val context = this.contextRef.get() ?: return

            Logger.log("Mqtt", "handleMessage = ${msg!!.what}")
            when (msg.what) {
                WHAT_CHECK -> {
                    if (!BaseApplication.isFreshStart()) {
                        return
                    }
                    startMqttFromService(contextRef.get() as MQService? ?: return)
                }
                WHAT_START -> {
                    val app = ActivityStack.getTopActivityRef()?.get()
                    if (app is HostActivity) {
                        ServiceStarter.start(context, Intent(context, MQService::class.java))
                    } else {
                        startMqttFromService(contextRef.get() as MQService? ?: return)
                    }

                }
            }
        }
    }

    private val handler = MessageHandler(this)

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        Logger.log("MQTTService", "onCreate :   send check mq delay")
        handler.sendEmptyMessageDelayed(WHAT_CHECK, 3 * 1000L)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.log("MQTTService", "onDestroy")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.log("MQTTService", "onStartCommand : ${intent?.action}")
        // At most one delayed start is queued, and none while the first check is still pending, so
        // repeated start commands do not pile up.
        if (!handler.hasMessages(WHAT_CHECK) && !handler.hasMessages(WHAT_START)) {
            Logger.log("MQTTService", "onStartCommand : ${intent?.action}  send start mq delay")
            handler.sendEmptyMessageDelayed(WHAT_START, 10 * 1000)
        }
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and its check again.
        return Service.START_STICKY
    }

    private fun startMqtt() {
        Logger.log("Mqtt", "start mqtt from service")
        MqttManager.start()
    }


    companion object {
        const val WHAT_CHECK = 110
        const val WHAT_START = 120

        private fun startMqttFromService(mqService: MQService) {
            mqService.startMqtt()
        }
    }
}
