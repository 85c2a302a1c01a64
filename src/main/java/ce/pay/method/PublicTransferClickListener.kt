/*
 * A single shared listener that posts an empty string on evt_pay_choose_public_transfer per click,
 * dropping clicks that ClickThrottle flags as repeats.
 */
package ce.pay.method

import android.view.View
import ce.eventbus.EventBus
import ce.util.ClickThrottle

/**
 * 对公汇款企业信息填写点击监听
 *
 */
object PublicTransferClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        if (ClickThrottle.isFastClick("${this.hashCode()}-${view.hashCode()}", 500)) return
        EventBus.instance.observe("evt_pay_choose_public_transfer", String::class.java).setValue("")
    }
}
