package com.velrator.liveparent.mod_news.ext

import android.app.Activity
import app.mqtt.MqttMessage
import com.alibaba.android.arouter.facade.template.IProvider

/** The message centre as other modules reach it, through the "/mod_news/service" route. */
interface INewsService : IProvider {

    /** Unread messages: only the important (digit-mode) ones when [unreadOnlyImportant]. */
    fun getUnreadCount(unreadOnlyImportant: Boolean): Int

    /** Opens the message a push carried, when it was tapped in its notification. */
    fun startNewsPage(activity: Activity, mqttMessage: MqttMessage?, isNotification: Boolean)
}
