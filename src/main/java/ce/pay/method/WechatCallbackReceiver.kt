/*
 * Turns the velrator_weixin_callback broadcast into a pay result published through
 * PayResultEvents. Broadcasts with any other action are only logged.
 */
package ce.pay.method

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.log.Logger
import pay.params.PayError
import pay.params.PayResultEvents

/**
 * 微信支付回调广播接收器
 *
 */
class WechatCallbackReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.logValues("WXCallBackReceiver action=${intent?.action}")
        if (intent?.action == "velrator_weixin_callback") {
            // A missing wx_error_code reads as -1 and is reported as a failure. 0 means success,
            // -2 means cancel, and any other code is a failure with the code appended.
            val errorCode = intent.getIntExtra("wx_error_code", -1)
            val payResult = when (errorCode) {
                0 -> PayError.Success()
                -2 -> PayError.Canceled("WeChatPay Canceled")
                else -> PayError.Failed("WeChatPay Failed" + errorCode)
            }
            PayResultEvents.publishPayResult(payResult)
        }
    }
}
