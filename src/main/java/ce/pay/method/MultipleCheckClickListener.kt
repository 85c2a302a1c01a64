/*
 * Toggles the multiple-pay row's civ_select checkbox on a whole-row click when it is upgraded;
 * unlike ItemClickListener it does not first check civ_select for null.
 */
package ce.pay.method

import android.view.View
import ce.util.ClickThrottle
import ce.view.isUpgraded
import kotlinx.android.synthetic.main.pay_item_method_wallet.view.civ_select

/**
 * 多份付整体条目点击监听器
 *
 */
class MultipleCheckClickListener(
        private val itemView: View
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (ClickThrottle.isFastClick("${this.hashCode()}-${view.hashCode()}", 500)) return
        if (itemView.civ_select.isUpgraded()) {
            itemView.civ_select.isChecked = !itemView.civ_select.isChecked
        }
    }
}
