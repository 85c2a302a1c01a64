/*
 * Shows a preview image of an invoice payment template and lets the user have it sent to an email
 * address. onCreate reads the image URL and a title from the auto-save bundle. A click on
 * tvSendToMail that passes the click throttle opens an input dialog prefilled with that title, and
 * a valid address from it goes to sendTemplate. The sending flag is shared by sendTemplate and its
 * callbacks and stops a second request from starting while one is pending.
 */
package com.velrator.liveparent.mod_order.invoice

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import app.ui.base2.BaseActivity
import ce.progress.AlertDialogBuilder
import ce.progress.AppDialog
import app.ui.dialog.DialogFrame
import app.ui.dialog.InputDialogContent
import ce.wg.LayoutRes2
import app.locale.StringIds
import app.accountlist.AccountListRequest
import app.proto.AccountRemoveResponse
import app.net.request.ProtoRequest
import app.error.ErrorInfo
import ce.timepicker.ToastUtil
import ce.endpoints.ApiUrl
import ce.util.ActivityHelper
import ce.util.ClickThrottle
import ce.util.StringUtils
import kotlinx.android.synthetic.main.order_activity_invoice_pay_template_preview.*

/**
 * 发票支付模板预览页
 */
class InvoicePayTemplatePreviewActivity :
        BaseActivity(), View.OnClickListener {

    // Read from the bundle in onCreate and placed in the email dialog as its starting text.
    private var title: String? = null
    // True from the start of a send request until its success or error callback runs.
    private var sending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes2.order_activity_invoice_pay_template_preview)
        val bgUrl = getAutoSaveBundle().getString("background_img_url")
        title = getAutoSaveBundle().getString("title")
        // With no URL in the bundle the preview image is left unset.
        bgUrl?.apply {
            aivTemplatePreview.setImageUrl(this)
        }
        tvSendToMail.setOnClickListener(this)
    }

    private fun showEmailDialog() {
        AlertDialogBuilder(this).run {
            // The input is capped at 250 characters, on one line and editable; the block ends with
            // this so that setContent receives the configured content.
            setContent(InputDialogContent(this@InvoicePayTemplatePreviewActivity).run {
                maxLength = 250
                defaultText = this@InvoicePayTemplatePreviewActivity.title
                singleLine = true
                hintRes = StringIds.order_invoice_pay_template_mail_hint
                isEditable = true
                this
            })

            setTitle(StringIds.invoice_info_send_email)
            setPositiveButton(StringIds.order_send, DialogInterface.OnClickListener { dialog, _ ->
                val contentSection = (dialog as AppDialog).getPart(DialogFrame.Section.CONTENT) as? InputDialogContent
                // The address is checked only when the content reports isChecked. An invalid
                // address shows a toast and returns without dismissing, so the user can correct it
                // in place.
                if (contentSection?.isChecked!!) {
                    val email = contentSection.text().toString()
                    if (!StringUtils.isEmail(email)) {
                        ToastUtil.showToastLong(StringIds.order_invoice_mail_error)
                        return@OnClickListener
                    } else {
                        ActivityHelper.hideSoftInput(this@InvoicePayTemplatePreviewActivity)
                        dialog.dismiss()
                        sendTemplate(email)
                    }
                }

            })
            setNegativeButton(StringIds.cancel) { _, _ ->
                ActivityHelper.hideSoftInput(this@InvoicePayTemplatePreviewActivity)
            }
            show()
        }

    }

    private fun sendTemplate(email: String) {
        // A second call while a request is pending, for example from a quick repeat confirmation,
        // sees sending as true and does nothing.
        if (sending) return
        sending = true
        val sendToEmailRequest = AccountListRequest()
        sendToEmailRequest.email = email
        val request = newProtoReq(ApiUrl.INVOICE_PAY_TEMPLATE_SEND.urlConfig)
        request.setBody(sendToEmailRequest)
        request.setCallback(object : ProtoRequest<AccountRemoveResponse>() {
            override fun onBeforeResponse(aa: AccountRemoveResponse?) {
                super.onBeforeResponse(aa)
                // Both callbacks clear the flag, so a failed send can still be retried.
                sending = false
                ToastUtil.showSuccessToast(StringIds.order_invoice_send_template_success)

            }

            override fun onDealError(errorInfo: ErrorInfo?, isParseOK: Boolean, errorType: Int, exception: Any?) {
                super.onDealError(errorInfo, isParseOK, errorType, exception)
                sending = false
            }

        })
        request.send()
    }

    override fun onClick(v: View) {
        // The key joins this activity's hash code with the view's, with a window of 500, so rapid
        // repeat taps on the same view are dropped.
        if (!ClickThrottle.isFastClick("${hashCode()}-${v.hashCode()}", 500)) {
            when (v) {
                tvSendToMail -> showEmailDialog()
            }
        }
    }

}
