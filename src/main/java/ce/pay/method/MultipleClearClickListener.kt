/*
 * Empties the multiple-pay amount field et_money on click, unless ClickThrottle flags the click as
 * a repeat for this listener and view.
 */
package ce.pay.method

import android.view.View
import ce.util.ClickThrottle
import kotlinx.android.synthetic.main.pay_item_method_multiple.view.et_money

/**
 * 多份付金额清除图标点击监听器
 *
 */
class MultipleClearClickListener(private val itemView: View) : View.OnClickListener {
    override fun onClick(view: View) {
        if (ClickThrottle.isFastClick("${this.hashCode()}-${view.hashCode()}", 500)) return
        itemView.et_money.setText("")
    }
}
