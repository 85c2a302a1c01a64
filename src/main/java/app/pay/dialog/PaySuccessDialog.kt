/*
 * Builds the success dialog shown after a combined payment from an icon header, a title, and a
 * PayMultipleDialog body carrying the paid and remaining amounts.
 */
package app.pay.dialog

import android.content.Context
import ce.progress.AlertDialogBuilder
import ce.progress.AppDialog
import app.res.DrawableRes
import app.res.StringRes2
import app.ui.IconHeader

/**
 * Description: 组合支付成功
 */
class PaySuccessDialog(builder: AlertDialogBuilder): AppDialog(builder) {

    class PaySuccessBuilder(
        context: Context,
        payedMoney: Double,
        remainMoney: Double
    ): AlertDialogBuilder(context) {
        init {
            setHeader(IconHeader(context).apply {
                setIcon(DrawableRes.pay_icon_pay_success)
            })
            setTitle(StringRes2.pay_multiple_pay_success_title)
            setContent(PayMultipleDialog(context, payedMoney, remainMoney))
        }

        /**
         * create returns a PaySuccessDialog that wraps this builder.
         */
        override fun create(): AppDialog = PaySuccessDialog(this)
    }
}
