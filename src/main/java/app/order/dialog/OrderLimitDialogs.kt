/*
 * Walks an order through up to three checks taken from a CheckResultItem (selecting the student's
 * sex, a gender limit and a certification limit), showing a non-cancelable dialog for each flagged
 * check and passing over the rest. checkOrderLimit creates one CheckState that flows through
 * checkSexSet, ensureCertification and checkGenderLimit in that order. Each step either sets its
 * own flag and calls the next step, or shows a dialog whose button listener sets or clears a flag
 * and hands the state to a CheckCallback. The listener receives onNetWorkFinish only once all
 * three flags are true.
 */
package app.order.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.view.Gravity
import android.widget.TextView
import ce.endpoints.ApiUrl
import app.net.request.ProtoRequest
import app.net.request.ProtobufRequest
import ce.order.dialog.GenderSelectConsole
import ce.order.dialog.GenderSelectContent
import ce.checkresult.CheckResultItem
import app.accountlist.AccountListRequest
import ce.progress.AlertDialogBuilder
import app.proto.AccountRemoveResponse
import ce.protocol.StudentSexRequest
import ce.resources.R
import ce.dialog.DialogTitle as DialogTitleConsole
import ce.util.DensityUtil

object OrderLimitDialogs {
    /**
     * Only onFinish must be implemented; the other callbacks default to doing nothing.
     */
    interface OrderLimitListener {
        fun onCheck() = Unit
        fun onCancel() = Unit
        fun onFinish()
        fun onNetWorkFinish() = Unit
        fun onGenderSelected(sex: Int) = Unit
    }

    private fun interface CheckCallback {
        fun onCheck(checker: CheckState)
    }

    /**
     * Holds one flag per check; notifyIfChecked needs all three to be true before it reports
     * completion.
     */
    private class CheckState {
        /**
         * Set by checkGenderLimit when no certification is required, or after the certification
         * confirm request answers; cleared by the certification cancel button.
         */
        var sexSelected = false
        /**
         * Set by ensureCertification when there is no gender limit; cleared by the gender-limit
         * dialog's button.
         */
        var isOpt = false
        /**
         * Set by checkSexSet when no sex needs selecting, or after the chosen sex has been saved.
         */
        var isStudentCerify = false
    }

    private class OrderLimitCheckCallback(
        context: Context,
        subOrderId: String,
        state: CheckState,
        private val listener: OrderLimitListener?,
    ) : CheckCallback {
        /**
         * Runs after the certification dialog, so the only work left is the final completion
         * check.
         */
        override fun onCheck(checker: CheckState) {
            notifyIfChecked(checker, listener)
        }
    }

    private class SexCheckCallback(
        context: Context?,
        state: CheckState,
        private val listener: OrderLimitListener?,
    ) : CheckCallback {
        /**
         * Runs after the gender-limit dialog, where isOpt has just been cleared, so
         * notifyIfChecked reports nothing here.
         */
        override fun onCheck(checker: CheckState) {
            notifyIfChecked(checker, listener)
        }
    }

    private class GenderCancelListener(
        private val listener: OrderLimitListener?,
        private val state: CheckState,
        private val callback: CheckCallback?,
    ) : DialogInterface.OnClickListener {
        /**
         * This is the gender-limit dialog's only button, so the flow ends here with onFinish.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            listener?.onFinish()
            state.isOpt = false
            callback?.onCheck(state)
        }
    }

    private class CertificationCancelListener(
        private val listener: OrderLimitListener?,
        private val state: CheckState,
        private val callback: CheckCallback?,
    ) : DialogInterface.OnClickListener {
        /**
         * Clearing sexSelected means the following notifyIfChecked call never fires
         * onNetWorkFinish after a cancel.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            listener?.onCancel()
            state.sexSelected = false
            callback?.onCheck(state)
        }
    }

    private class CertificationConfirmListener(
        private val subOrderId: String,
        private val listener: OrderLimitListener?,
        private val state: CheckState,
        private val callback: CheckCallback?,
        private val context: Context?,
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // The dialog is not dismissed here; it stays open until onResponse runs for this
            // request.
            val request = ProtobufRequest(ApiUrl.CONFIRM_NO_TEACHER_CERTIFICATION_INSTEAD.url())
            val body = AccountListRequest().apply {
                groupSubOrderId = subOrderId
            }
            request.setBody(body)
            request.setCallback(object : ProtoRequest<AccountRemoveResponse?>() {
                public override fun onResponse(response: AccountRemoveResponse?) {
                    super.onResponse(response)
                    dialog.dismiss()
                    listener?.onCheck()
                    // isOpt and isStudentCerify are already true on this path, so this flag lets
                    // notifyIfChecked fire onNetWorkFinish.
                    state.sexSelected = true
                    callback?.onCheck(state)
                }
            })
            request.setContext(context)
            request.send()
        }
    }

    private class GenderSelectListener(
        private val content: GenderSelectContent,
        private val subOrderId: String,
        private val listener: OrderLimitListener?,
        private val state: CheckState,
        private val callback: CheckCallback,
        private val context: Context?,
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // Only 0 and 1 are accepted. Any other value shows the tips and leaves the dialog
            // open, because it cannot be cancelled.
            if (content.getSex() == 0 || content.getSex() == 1) {
                val request = ProtobufRequest(ApiUrl.SET_STUDENT_SEX_INSTEAD.url())
                val body = StudentSexRequest()
                body.groupSubOrderId = subOrderId
                body.sex = content.getSex()
                body.hasSex = true
                request.setBody(body)
                request.setCallback(object : ProtoRequest<AccountRemoveResponse?>() {
                    public override fun onResponse(response: AccountRemoveResponse?) {
                        super.onResponse(response)
                        dialog.dismiss()
                        listener?.onGenderSelected(content.getSex())
                        // The callback here is a CertificationCheckCallback, so the chain resumes
                        // at ensureCertification.
                        state.isStudentCerify = true
                        callback.onCheck(state)
                    }
                })
                request.setContext(context)
                request.send()
            } else {
                content.setTipsVisible(true)
            }
        }
    }

    /**
     * Runs the sex, gender-limit and certification checks in turn,
     * showing a dialog for each one the check result flags.
     */
    fun checkOrderLimit(
        context: Context,
        subOrderId: String,
        checkResultItem: CheckResultItem?,
        listener: OrderLimitListener?,
    ) {
        // A null item means there is nothing to check, so onCheck is called directly and
        // onNetWorkFinish is never sent.
        if (checkResultItem != null) {
            checkSexSet(context, subOrderId, checkResultItem, CheckState(), listener)
            return
        }
        listener?.onCheck()
    }

    /**
     * True when any one of the three flags is set; for example, limitGender alone gives true.
     */
    fun needsCheck(item: CheckResultItem?): Boolean =
        item != null && (item.limitCertification || item.needSelectSex || item.limitGender)

    private fun checkSexSet(
        context: Context,
        subOrderId: String,
        checkResultItem: CheckResultItem,
        state: CheckState,
        listener: OrderLimitListener?,
    ) {
        // The gender dialog pauses the chain, which continues only from GenderSelectListener's
        // response through the callback.
        if (checkResultItem.needSelectSex) {
            showSelectGenderDialog(
                context,
                subOrderId,
                state,
                listener,
                CertificationCheckCallback(context, subOrderId, state, listener, checkResultItem)
            )
            return
        }
        // With no selection needed, this check passes immediately and the next one starts
        // synchronously.
        state.isStudentCerify = true
        ensureCertification(context, subOrderId, checkResultItem, state, listener)
    }

    /**
     * Bridges the sex dialog back into the chain, passing along whatever state instance the
     * listener supplies.
     */
    private class CertificationCheckCallback(
        private val context: Context,
        private val subOrderId: String,
        state: CheckState,
        private val listener: OrderLimitListener?,
        private val item: CheckResultItem,
    ) : CheckCallback {
        override fun onCheck(checker: CheckState) {
            ensureCertification(context, subOrderId, item, checker, listener)
        }
    }

    private fun ensureCertification(
        context: Context,
        subOrderId: String,
        checkResultItem: CheckResultItem,
        state: CheckState,
        listener: OrderLimitListener?,
    ) {
        // A gender limit shows an info dialog instead of continuing, so the certification check is
        // never reached on this path.
        if (checkResultItem.limitGender) {
            showGenderLimitDialog(context, state, listener, SexCheckCallback(context, state, listener))
            return
        }
        state.isOpt = true
        checkGenderLimit(context, subOrderId, checkResultItem, state, listener)
    }

    private fun checkGenderLimit(
        context: Context,
        subOrderId: String,
        checkResultItem: CheckResultItem,
        state: CheckState,
        listener: OrderLimitListener?,
    ) {
        // Example: needSelectSex=false, limitGender=false, limitCertification=true. The earlier
        // steps set isStudentCerify and isOpt, this shows the certification dialog, and confirming
        // it leads to onCheck and then onNetWorkFinish.
        if (checkResultItem.limitCertification) {
            showCertificationDialog(
                context,
                subOrderId,
                state,
                listener,
                OrderLimitCheckCallback(context, subOrderId, state, listener)
            )
            return
        }
        // With nothing flagged, all three flags are true at this point, so onCheck is followed
        // right away by onNetWorkFinish.
        state.sexSelected = true
        listener?.onCheck()
        notifyIfChecked(state, listener)
    }

    private fun notifyIfChecked(state: CheckState?, listener: OrderLimitListener?) {
        // A null state, or any flag still false, sends nothing.
        if (state != null && state.isOpt && state.isStudentCerify && state.sexSelected) {
            listener?.onNetWorkFinish()
        }
    }

    private fun showSelectGenderDialog(
        context: Context,
        subOrderId: String,
        state: CheckState,
        listener: OrderLimitListener?,
        callback: CheckCallback,
    ) {
        // The content view is kept so GenderSelectListener can read the chosen sex and show its
        // tips.
        val contentView = GenderSelectContent(context)
        AlertDialogBuilder(context)
            .setHeader(null)
            .setTitleConsole(
                DialogTitleConsole(context).apply {
                    // Bolding is applied only when the title console exposes a TextView.
                    when (val titleView = textView) {
                        is TextView -> titleView.setTypeface(titleView.typeface, Typeface.BOLD)
                    }
                    setTextSizeRes(R.dimen.dimen_16)
                    // The 20dp value is converted to pixels once and used for all four sides.
                    DensityUtil.dp2px(20F).let { setPadding(it, it, it, it) }
                }
            )
            .setContent(contentView)
            .setFrame(GenderSelectConsole(context))
            .setTitle(R.string.order_select_gender_title)
            .setOnClickListener(
                GenderSelectListener(
                    contentView,
                    subOrderId,
                    listener,
                    state,
                    callback,
                    context
                )
            )
            .setGravity(Gravity.BOTTOM).setWidthRatio(1.0F).setCancelable(false).show()
    }

    private fun showGenderLimitDialog(
        context: Context,
        state: CheckState,
        listener: OrderLimitListener?,
        callback: CheckCallback?,
    ) {
        // Not cancelable and has a single button, so GenderCancelListener is the only way out of
        // this dialog.
        AlertDialogBuilder(context)
            .setTitle(R.string.order_limit_gender_title)
            .setMessage(R.string.order_limit_gender_content)
            .setPositiveButton(R.string.got_it, GenderCancelListener(listener, state, callback))
            .setCancelable(false).show()
    }

    private fun showCertificationDialog(
        context: Context,
        subOrderId: String,
        state: CheckState,
        listener: OrderLimitListener?,
        callback: CheckCallback?,
    ) {
        // Confirm waits for a network response before moving on; cancel ends the chain at once
        // through onCancel.
        AlertDialogBuilder(context)
            .setTitle(R.string.order_limit_certification_title)
            .setMessage(R.string.order_limit_certification_content)
            .setPositiveButton(
                R.string.order_certification_confirm,
                CertificationConfirmListener(subOrderId, listener, state, callback, context)
            )
            .setNegativeButton(R.string.cancel, CertificationCancelListener(listener, state, callback))
            .setCancelable(false).show()
    }
}
