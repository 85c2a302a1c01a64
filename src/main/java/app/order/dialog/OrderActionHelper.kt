/*
 * Runs the steps that follow an order: opening contract and invoice pages, fetching invoice
 * download links, and the payability flow. `continueAfterOrder` is the entry point. It either
 * shows the change-order dialog, asks for recommended coupons, or goes straight to `checkCanPay`.
 * `checkCanPay` registers an observer for the can-pay result event before asking the
 * `ICheckCanPay` service. Each answer then leads to the pay page, the transfer-success page, the
 * limit dialogs or the offline protocol page, and the last two call `checkCanPay` again. The
 * object keeps no state of its own; each flow captures the activity and order id in closures and
 * in result listeners that detach on their first callback.
 */
package app.order.dialog

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import app.agreement.StudentInfoManager
import app.agreement.TipIndManager
import app.ui.base2.BaseActivity2
import ce.endpoints.WebUrl as CommonUrl
import ce.databinding.openPage
import ce.databinding2.CanPayEvent
import ce.databinding2.ResultMerger
import ce.order.dialog.InvoiceDialog
import ce.endpoints.ApiUrl
import ce.endpoints.WebUrl as H5UrlConfig
import ce.eventbus.EventObserver
import app.locale.StringIds
import ce.navigation.ARouterProxy
import app.order.dialog.OrderLimitDialogs.OrderLimitListener
import app.payproto.CheckCanPayRequest
import ce.progress.AlertDialogBuilder
import ce.proto.ChangeTeacherRequest
import app.proto.AccountRemoveResponse as ChangeTeacherResponse
import ce.proto.InvoiceDetailRequest
import ce.proto.InvoiceDownloadResponse
import ce.proto.ValueVoucherResponse
import app.net.request.ProtoRequest
import app.net.request.ProtobufRequest
import ce.timepicker.ToastUtil
import ce.ui.AbstractActivity
import com.velrator.liveparent.logic.base.webview.LogicHtmlActivity as HtmlActivity
import com.velrator.liveparent.mod_order.protocol.OfflineProtocolActivity
import com.velrator.liveparent.mod_pay.ext.ICheckCanPay

/**
 * Shared order action logic.
 */
object OrderActionHelper {

    /**
     * Open contract via H5 URL.
     */
    fun openContract(activity: AbstractActivity, courseOrderId: Long, velratorOrderId: String, orderCreateType: Int) {
        // The contract template is filled positionally with student id, course order id and order
        // id, so the argument order must match the placeholders in the configured URL.
        val urlConfig = CommonUrl.CONTRACT_H5_URL.url()
        val url = String.format(
            urlConfig.url(),
            StudentInfoManager.getCurrentStudentId(),
            courseOrderId,
            velratorOrderId
        )
        // `orderCreateType` goes along with the URL to `openPage`.
        activity.openPage(url, orderCreateType)
    }

    /**
     * Open invoice page.
     */
    fun openInvoice(activity: AbstractActivity, orderId: String, orderType: Int, requestCode: Int = 1003) {
        (activity as? HtmlActivity)?.addResultListener(object : BaseActivity2.ActivityResultListener {
            // Only an `HtmlActivity` gets this listener; other activities still navigate but
            // nothing is passed back to their caller.
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
                (activity as? HtmlActivity)?.removeResultListener(this)
                // Whatever the invoice page returns is forwarded as this activity's own result,
                // and the page reloads only on `RESULT_OK`.
                activity.setResult(resultCode, data)
                if (resultCode == Activity.RESULT_OK) {
                    (activity as? HtmlActivity)?.refreshPage()
                }
                return false
            }
        })
        // The listener is added before navigating so the invoice page's result cannot arrive
        // unobserved; the default request code is 1003.
        with(ARouterProxy) {
            activity.navigation("/mod_order/invoice", requestCode) {
                withString("velrator_combined_order_id", orderId)
                    .withInt("order_create_type", orderType)
            }
        }
    }

    /**
     * Get invoice download URLs and open download dialog/link.
     */
    fun openInvoiceDetail(activity: AbstractActivity, velratorOrderId: String, orderCreateType: Int, invoiceId: Long) {
        // Asks for invoice details with `isNeedDetail` set, using the combined order id and create
        // type.
        val request = ProtobufRequest(ApiUrl.INVOICE_DETAIL.urlConfig)
        request.setBody(InvoiceDetailRequest().apply {
            this.orderType = orderCreateType
            this.isNeedDetail = true
            this.orderId = velratorOrderId
        })
        request.setCallback(object : ProtoRequest<InvoiceDownloadResponse>() {
            override fun onResponse(response: InvoiceDownloadResponse?) {
                super.onResponse(response)
                // A null response does nothing; errors are left to `ProtoRequest`'s own handling
                // because `onDealError` is not overridden.
                response?.let {
                    openDownloadUrls(activity, invoiceId, it.invoiceDownloadUrl)
                }
            }
        })
        request.send()
    }

    /**
     * Chooses by link count: one link opens directly, several open a chooser dialog, and an empty
     * array does nothing.
     */
    private fun openDownloadUrls(activity: AbstractActivity, invoiceId: Long, urls: Array<String>) {
        if (urls.size == 1) {
            // `startActivity` throws when no app handles the link (for example
            // `ActivityNotFoundException`); the exception is only printed.
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(urls[0])
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (urls.size > 1) {
            // `InvoiceDialog` receives every link plus the invoice id.
            InvoiceDialog(activity, invoiceId, urls).show()
        }
    }

    /**
     * Full checkCanPay flow with order limit dialogs, protocol, change-order dialog.
     *
     * @param activity       current activity
     * @param velratorOrderId order id
     * @param orderCreateType  order create type
     * @param discountPay    whether this is a discount-pay context
     * @param changeOrderDialog whether to show change-order dialog
     */
    private fun checkCanPay(
        activity: AbstractActivity,
        velratorOrderId: String,
        orderCreateType: Int,
        discountPay: Boolean,
        changeOrderDialog: Boolean
    ) {
        // The event key is shared, so every answer reaches this observer and is filtered by order
        // id.
        activity.registerCallback(
            "evt_check_can_pay_result",
            CanPayEvent::class.java,
            object : EventObserver<CanPayEvent>() {
                override fun onValue(evt: CanPayEvent) {
                    // Answers for other orders are ignored, which keeps concurrent checks from
                    // acting on each other.
                    if (evt.getOrderId() != velratorOrderId) {
                        return
                    }
                    val needPay = evt is CanPayEvent.NeedPay
                    if (needPay) {
                        // With `changeOrderDialog` set, a payable order leads to the
                        // change-teacher confirmation instead of the pay page.
                        if (changeOrderDialog) {
                            showChangeOrderDialog(activity, velratorOrderId)
                        } else {
                            (activity as? BaseActivity2)?.addResultListener(object : BaseActivity2.ActivityResultListener {
                                // The listener detaches on the first result it sees, whatever the
                                // request code, and then acts only on 5005, the pay page's code.
                                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
                                    (activity as? BaseActivity2)?.removeResultListener(this)
                                    if (requestCode != 5005) {
                                        return true
                                    }
                                    // In a discount-pay context a cancelled or failed payment
                                    // keeps the page open and reloads it; in every other case the
                                    // result is passed up and the activity finishes.
                                    if (resultCode != Activity.RESULT_OK && discountPay) {
                                        (activity as? HtmlActivity)?.refreshPage()
                                        return true
                                    }
                                    activity.setResult(resultCode, data)
                                    activity.finish()
                                    return true
                                }
                            })
                            with(ARouterProxy) {
                                // The order id and pay order type come from the event itself
                                // rather than from the captured arguments.
                                activity.navigation("/mod_pay/activity", 5005) {
                                    withString("velrator_order_id", evt.getOrderId())
                                    withInt("pay_order_type", evt.getPayOrderType())
                                }
                            }
                        }
                    } else {
                        when (evt) {
                            is CanPayEvent.Transfer -> {
                                with(ARouterProxy) {
                                    activity.navigation("/mod_pay/public_transfer_success")
                                }
                            }
                            is CanPayEvent.Results -> {
                                val mergedResult =
                                    ResultMerger.mergeResult(evt.mCheckResultItems)
                                // The limit dialogs take priority over the offline protocol, and
                                // both are checked only on the merged result of all check items.
                                if (OrderLimitDialogs.needsCheck(mergedResult)) {
                                    OrderLimitDialogs.checkOrderLimit(
                                        activity,
                                        velratorOrderId,
                                        mergedResult,
                                        object : OrderLimitListener {
                                            // Each completed round of limit dialogs starts a fresh
                                            // can-pay check, so any remaining blocker is reported
                                            // by the next answer.
                                            override fun onFinish() {
                                                // After all limit dialogs checked, re-check can-pay
                                                checkCanPay(
                                                    activity,
                                                    velratorOrderId,
                                                    orderCreateType,
                                                    discountPay,
                                                    changeOrderDialog
                                                )
                                            }
                                        })
                                } else if (mergedResult.needOfflineProtocol) {
                                    (activity as? BaseActivity2)?.addResultListener(object : BaseActivity2.ActivityResultListener {
                                        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
                                            (activity as? BaseActivity2)?.removeResultListener(this)
                                            // Only an accepted protocol (request code 6001,
                                            // `RESULT_OK`) triggers a new check; backing out
                                            // leaves the flow stopped.
                                            if (requestCode == 6001 && resultCode == Activity.RESULT_OK) {
                                                checkCanPay(
                                                    activity,
                                                    velratorOrderId,
                                                    orderCreateType,
                                                    discountPay,
                                                    changeOrderDialog
                                                )
                                            }
                                            return true
                                        }
                                    })
                                    // The protocol screen receives the order id under
                                    // `group_sub_order_id`.
                                    val intent = Intent(activity, OfflineProtocolActivity::class.java).apply {
                                        putExtra("group_sub_order_id", velratorOrderId)
                                    }
                                    activity.startActivityForResult(
                                        intent,
                                        6001
                                    )
                                } else {
                                    // With no dialog or protocol pending, nothing is left to clear,
                                    // so the order goes on as a NeedPay answer does.
                                    onValue(CanPayEvent.NeedPay().also {
                                        // The synthetic answer carries this order id, so it passes
                                        // the id filter in `onValue` and takes the `NeedPay`
                                        // branch.
                                        it.setOrderId(velratorOrderId)
                                        it.setType(evt.getPayOrderType())
                                    })
                                }
                            }
                            is CanPayEvent.Ignored -> {
                                // Do nothing
                            }
                            else -> {}
                        }
                    }
                }
            })
        // If no `ICheckCanPay` service is found, no check is requested and the observer just
        // waits.
        val service =
            ARouterProxy.getService("/mod_pay/check_can_pay")
                as? ICheckCanPay
        service?.checkCanPay(activity, velratorOrderId, orderCreateType)
    }

    /**
     * After-order action: show the change-order dialog or check recommended coupons, then checkCanPay.
     */
    fun continueAfterOrder(
        activity: AbstractActivity,
        velratorOrderId: String,
        orderCreateType: Int,
        discountPay: Boolean,
        changeOrderDialog: Boolean,
        checkedAllLimit: Boolean
    ) {
        // A set `changeOrderDialog` and a set `discountPay` are exclusive here: the coupon lookup
        // runs only when `changeOrderDialog` is false.
        val needChangeTeacher = changeOrderDialog
        if (needChangeTeacher) {
            // Once all limits are checked, control falls through to `checkCanPay` with
            // `needChangeTeacher` true, so the dialog appears only after a `NeedPay` answer.
            if (!checkedAllLimit) {
                showChangeOrderDialog(activity, velratorOrderId)
                return
            }
        } else if (discountPay) {
            // Recommended coupons are fetched with the order id, `isEnabled` true and the create
            // type.
            ProtobufRequest(ApiUrl.GET_RECOMMENDED_COUPONS_AFTER_ORDER_URL.urlConfig).apply {
                setBody(CheckCanPayRequest().apply {
                    this.orderId = velratorOrderId
                    this.isEnabled = true
                    this.orderType = orderCreateType
                })
                setCallback(object : ProtoRequest<ValueVoucherResponse>() {
                    override fun onResponse(response: ValueVoucherResponse?) {
                        super.onResponse(response)
                        response?.let {
                            // With no coupons, the flow goes straight to the can-pay check with
                            // `discountPay` true and `needChangeTeacher`, which is always false in
                            // this branch.
                            if (it.valueVouchers.isEmpty()) {
                                checkCanPay(
                                    activity,
                                    velratorOrderId,
                                    orderCreateType,
                                    true,
                                    needChangeTeacher
                                )
                                return
                            }
                            (activity as? BaseActivity2)?.addResultListener(object : BaseActivity2.ActivityResultListener {
                                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
                                    (activity as? BaseActivity2)?.removeResultListener(this)
                                    if (requestCode != 5005) {
                                        return true
                                    }
                                    // An OK result from the confirm page ends this activity with
                                    // that result, while anything else reloads the page.
                                    if (resultCode == Activity.RESULT_OK) {
                                        activity.setResult(resultCode, data)
                                        activity.finish()
                                    } else {
                                        (activity as? HtmlActivity)?.refreshPage()
                                    }
                                    return true
                                }
                            })
                            // The order-confirm H5 page is filled with the order id and opened
                            // with request code 5005, which the listener above waits for.
                            val containerUrl = String.format(
                                H5UrlConfig.ORDER_CONFIRM.url().url(),
                                velratorOrderId
                            )
                            activity.openPage(containerUrl, requestCode = 5005)
                        }
                    }

                    override fun onDealError(errorCode: Int, `object`: Any?): Boolean {
                        // Error code 1000 is treated like an empty coupon list and continues to
                        // the can-pay check; other codes use the default handling.
                        return if (errorCode == 1000) {
                            checkCanPay(
                                activity,
                                velratorOrderId,
                                orderCreateType,
                                true,
                                needChangeTeacher
                            )
                            true
                        } else {
                            super.onDealError(errorCode, `object`)
                        }
                    }
                })
                send()
            }
            // Return here so the shared `checkCanPay` call below does not run while the coupon
            // request is still pending.
            return
        }
        checkCanPay(activity, velratorOrderId, orderCreateType, discountPay, needChangeTeacher)
    }

    /**
     * Show change-order confirmation dialog.
     */
    private fun showChangeOrderDialog(activity: AbstractActivity, velratorOrderId: String) {
        // Confirming runs `changeTeacher`; the negative button only dismisses the dialog, so the
        // flow stops there.
        AlertDialogBuilder(activity).apply {
            setTitle(StringIds.order_change_order_title)
            setMessage(StringIds.order_change_order_content)
            setPositiveButton(
                StringIds.order_certification_confirm,
                DialogInterface.OnClickListener { _, _ ->
                    changeTeacher(activity, velratorOrderId)
                })
            setNegativeButton(StringIds.order_look_look) { dialog, _ -> dialog.dismiss() }
            show()
        }
    }

    /**
     * Call change-teacher API.
     */
    private fun changeTeacher(activity: AbstractActivity, velratorOrderId: String) {
        ProtobufRequest(ApiUrl.CHANGE_TEACHER_URL.urlConfig).apply {
            setBody(ChangeTeacherRequest().apply {
                orderId = velratorOrderId
            })
            setCallback(object : ProtoRequest<ChangeTeacherResponse>() {
                // Any successful response, even null, is treated as success: it shows the success
                // toast, asks for a fresh order count, and finishes with `RESULT_OK`.
                override fun onResponse(response: ChangeTeacherResponse?) {
                    super.onResponse(response)
                    ToastUtil.show(StringIds.order_pay_success)
                    TipIndManager.reqOrderCount()
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }

                // Failures show an error hint built from the change-teacher fail text and return
                // true, so `ProtoRequest`'s default error handling does not run.
                override fun onDealError(errorCode: Int, `object`: Any?): Boolean {
                    ToastUtil.show(getErrorHintMessage(StringIds.order_change_teacher_fail))
                    return true
                }
            })
            // The activity is set as the request context before `send()`.
            setContext(activity)
        }.send()
    }
}
