/*
 * Handles an MQTT message received in the foreground. It first passes the message to the news
 * service when one is registered. Then, for the listed invite type codes and only when tag is 1,
 * it opens a web page with the message's "cn" parameter added as channel_no.
 */
package com.velrator.liveparent.mqtt

import android.app.Activity
import android.text.TextUtils
import app.navigation.Navigator
import app.util.UrlUtil
import app.config.ConfigManager
import ce.databinding.PageLauncher
import ce.endpoints.WebUrl
import ce.timepicker.ToastUtil
import app.message.MessageReceiver
import app.mqtt.MqttMessage
import com.velrator.base.BaseApplication
import com.velrator.liveparent.R
import com.velrator.liveparent.mod_news.ext.INewsService

class ForegroundMsgReceiver(val activity: Activity) : MessageReceiver() {

    override fun onMsgReceive(message: MqttMessage?, tag: Int) {
        // The safe cast yields null if the route resolves to nothing or to something other than an
        // INewsService, and the call below is then skipped.
        val service = Navigator.instance.getService("/mod_news/service") as? INewsService
        service?.startNewsPage(activity, message, tag == 1)
        val msgCode = message?.type

        when (msgCode) {
            5006, 5008, 5009, 5010, 5011, 5012, 5013 -> {
                if(tag != 1)
                    return
                // message cannot be null here, because a null message gives a null type, which
                // matches no branch.
                val channelName = message!!.getParam("cn")
                val url = ConfigManager.getInstance().getConfigItem("student_invite_friend")

                // If the config item or its URL is missing, a toast is shown instead of a page.
                if (url == null || TextUtils.isEmpty(url.url)) {
                    ToastUtil.show(R.string.a4c)
                } else {
                    PageLauncher.open(BaseApplication.getCtx(), UrlUtil.addParamToUrl(url.url, "channel_no", channelName))
                }
            }

            5007 -> {
                if(tag != 1)
                    return
                val channelName = message!!.getParam("cn")

                PageLauncher.open(BaseApplication.getCtx(), UrlUtil.addParamToUrl(WebUrl.INVITE_STEP.urlConfig.url, "channel_no", channelName))

            }
        }
    }


}
