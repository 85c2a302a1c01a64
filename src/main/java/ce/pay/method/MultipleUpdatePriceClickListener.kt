/*
 * Handles the multiple-pay modify-price/done button by clamping the typed amount into the model's
 * range and posting the result on evt_pay_modify_multiple_pay_amount. A toast explains any
 * clamping, and then the edit state is flipped. The model holds the range and the editing flags,
 * while owner supplies updateEditState to redraw et_money and tv_update_price.
 */
package ce.pay.method

import android.view.View
import ce.eventbus.EventBus
import app.format.PriceFormatter
import ce.timepicker.ToastUtil
import ce.util.ClickThrottle
import ce.util.IdParser
import com.velrator.liveparent.mod_pay.R
import kotlinx.android.synthetic.main.pay_item_method_multiple.view.et_money
import kotlinx.android.synthetic.main.pay_item_method_multiple.view.tv_update_price

/**
 * 多份付 “修改价格” 按钮点击监听器
 *
 */
class MultipleUpdatePriceClickListener(
        private val itemView: View,
        private val owner: PayMethodRenderer.Multiple,
        private val model: PayMethodRenderer.Multiple
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (ClickThrottle.isFastClick("${this.hashCode()}-${view.hashCode()}", 500)) return
        val inputAmount = IdParser.parseDouble(itemView.et_money.text.toString())
        // Range.contains includes both ends, so with range [10, 100] an input of 10, 50 or 100 is
        // posted unchanged. An amount is posted on every click, whether the button is entering or
        // leaving edit mode.
        if (model.range.contains(inputAmount)) {
            val amount = IdParser.parseDouble(itemView.et_money.text.toString())
            EventBus.instance.observe("evt_pay_modify_multiple_pay_amount", Double::class.javaObjectType).setValue(amount)
        } else if (inputAmount in -Double.MAX_VALUE..model.range.lower) {
            ToastUtil.showText(itemView.resources.getString(R.string.pay_less_than_multiple_min, PriceFormatter.format(model.range.lower)))
            EventBus.instance.observe("evt_pay_modify_multiple_pay_amount", Double::class.javaObjectType).setValue(model.range.lower)
        } else if (inputAmount in model.range.upper..Double.MAX_VALUE) {
            // Above the upper bound, for example 150 with range [10, 100], the toast names 100 and
            // 100 is posted.
            ToastUtil.showText(itemView.resources.getString(R.string.pay_more_than_multiple_max, PriceFormatter.format(model.range.upper)))
            EventBus.instance.observe("evt_pay_modify_multiple_pay_amount", Double::class.javaObjectType).setValue(model.range.upper)
        }

        // 正在处理键盘隐藏时仅需恢复标志
        if (model.isHandlingKeyboardHidden) {
            model.isHandlingKeyboardHidden = false
        } else {
            // Without the flag, the click toggles isEditing and owner redraws the field, button
            // and keyboard to match.
            model.isEditing = !model.isEditing
            owner.updateEditState(itemView.et_money, itemView.tv_update_price, model.isEditing)
        }
    }
}
