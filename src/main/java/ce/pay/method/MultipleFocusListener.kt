/*
 * Shows the clear icon iv_delete only while the amount field that carries this listener has focus,
 * and hides it otherwise.
 */
package ce.pay.method

import android.view.View
import ce.view.visible
import kotlinx.android.synthetic.main.pay_item_method_multiple.view.iv_delete

/**
 * 多份付输入框焦点变化监听器
 *
 */
class MultipleFocusListener(
        private val itemView: View
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        itemView.iv_delete.visible(hasFocus)
    }
}
