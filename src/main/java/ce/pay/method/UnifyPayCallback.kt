/*
 * Reacts to result codes from the unified pay client, handling only code 1003 with a cancel event
 * and an install prompt.
 */
package ce.pay.method

import ce.eventbus.EventBus
import ce.timepicker.ToastUtil

/**
 * 统一支付回调监听类
 *
 */
class UnifyPayCallback(
        client: ce.Q.b,
        private val item: PayMethodRenderer.UnifyPay
) : ce.Q.a {

    /**
     * Null and every code other than 1003 are ignored. For 1003, type 19 prompts to install
     * WeChat, and 18 or any other type prompts to install Alipay.
     */
    override fun a(resultCode: String?, msg: String?) {
        if (resultCode != null) {
            when (resultCode) {
                "1003" -> {
                    EventBus.instance.observe("evt_pay_unify_alipay_canceled", String::class.java).setValue("")
                    ToastUtil.showText(when (item.unifyPayType) {
                        19 -> "请安装微信后完成支付"
                        18 -> "请安装支付宝后完成支付"
                        else -> "请安装支付宝后完成支付"
                    })
                }
                else -> {
                }
            }
        }
    }

}
