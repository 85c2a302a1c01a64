/*
 * On click, posts the pay type given at construction on evt_pay_installment_tips, unless
 * ClickThrottle flags the click as a repeat for this listener and view.
 */
package ce.pay.method

import android.view.View
import ce.eventbus.EventBus
import ce.util.ClickThrottle

/**
 * 分期信息说明点击监听器
 *
 */
class InstallmentTipsClickListener(
        private val payType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickThrottle.isFastClick("${this.hashCode()}-${view.hashCode()}", 500)) return
        EventBus.instance.observe("evt_pay_installment_tips", Int::class.javaObjectType).setValue(payType)
    }
}
