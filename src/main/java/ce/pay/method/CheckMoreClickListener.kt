/*
 * Posts the bound "check more" item paired with true on evt_pay_select_method when clicked, unless
 * ClickThrottle flags the click as a repeat for this listener and view.
 */
package ce.pay.method

import android.view.View
import ce.eventbus.EventBus
import ce.util.ClickThrottle

/**
 * 查看更多点击事件监听器
 *
 */
class CheckMoreClickListener(
        private val model: PayMethodRenderer.CheckMoreItem
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (ClickThrottle.isFastClick("${this.hashCode()}-${view.hashCode()}", 500)) return
        EventBus.instance.observe("evt_pay_select_method", Pair::class.java)
                .setValue(Pair(model, true))
    }
}
