/*
 * Dialog content that shows, as HTML text, the paid and remaining amounts formatted by
 * PriceFormatter, with a submit button that closes the dialog.
 */
package app.pay.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import ce.util.ClickThrottle
import app.format.PriceFormatter
import app.res.IdRes
import app.res.LayoutRes
import app.res.StringRes2
import app.ui.dialog.ViewHolderBase
import app.util.view.TextUtil

/**
 * Description: 组合支付成功
 */
class PayMultipleDialog(context: Context, payedMoney: Double, remainMoney: Double): ViewHolderBase(context) {

    init {
        val description = findView(IdRes.multiple_content)
        (description as? TextView)?.apply {
            val html = context.getString(
                StringRes2.pay_multiple_pay_description,
                PriceFormatter.format(payedMoney),
                PriceFormatter.format(remainMoney)
            )
            text = TextUtil.fromHtml(html)
        }

        val submitBtn = findView(IdRes.btn_submit)
        submitBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The key joins this holder's and the button's hash codes with a 500 ms window,
                // and when isFastClick reports true the tap is ignored.
                if (ClickThrottle.isFastClick("${hashCode()}-${v.hashCode()}", 500L)) {
                    return
                }
                // When dialog is null the tap does nothing.
                dialog?.dismiss()
            }
        })
    }

    override fun createView(context: Context): View =
        LayoutInflater.from(context).inflate(LayoutRes.pay_comp_dialog_multiple_content, null)
}
