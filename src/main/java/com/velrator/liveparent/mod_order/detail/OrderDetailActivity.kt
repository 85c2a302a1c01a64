/*
 * Shows a class-hour order: loadData sends one protobuf request, and bind stores the response in
 * detail before filling the status, countdown, price, pre-sale, info and invoice views. bind ends
 * with setupBottomView, so the bottom bar is chosen from the detail just stored.
 * getBottomLayoutResId and onBottomLayoutReady read that stored detail, and so does
 * onInvoiceAction for the actions the invoice view posts on the event bus. Until a response with a
 * course order arrives, detail stays null, no bottom bar is chosen and every invoice action is
 * ignored.
 */
package com.velrator.liveparent.mod_order.detail

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.classhour.ClassHourOrderDetailActivity
import app.format.PriceFormatter
import app.net.request.ProtoRequest
import app.net.request.ProtobufRequest
import app.order.dialog.OrderActionHelper
import app.proto.order.ClassHourOrderDetailRequest
import app.proto.order.ClassHourOrderDetailResponse
import app.proto.order.CourseOrder
import app.proto.order.OrderInvoice
import app.res.R
import app.time.TimeUtil
import app.util.view.ViewUtils
import ce.endpoints.ApiUrl
import ce.eventbus.EventBus
import ce.order.dialog.SendInvoiceEmailDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrator.qingqingbase.view.v2.ClassHourInvoiceView
import com.velrator.qingqingbase.view.v2.ClassHourPreSaleDetailView
import com.velrator.qingqingbase.view.v2.ClassHourPriceView.PreSaleDetailInfo

/**
 * 课时订单详情: the order list opens it for class-hour (type 22) orders. It fills the class-hour
 * detail's hooks from the order the backend returns (CLASS_HOUR_V2_ORDER_DETAIL), answers the
 * invoice view's actions and gives an order that waits for the parent its bottom action (pay, sign).
 */
@Route(path = "/mod_order/detail")
class OrderDetailActivity : ClassHourOrderDetailActivity() {

    /**
     * Last bound response; null until a response with a course order arrives.
     */
    private var detail: ClassHourOrderDetailResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Invoice actions arrive as strings under this event key, observed with this activity as
        // owner.
        EventBus.observe("evt_class_hour_invoice", String::class.java)
            .observeLambda(this) { _, action -> onInvoiceAction(action) }
    }

    override fun loadData() {
        ProtobufRequest(ApiUrl.CLASS_HOUR_V2_ORDER_DETAIL.urlConfig).apply {
            setBody(ClassHourOrderDetailRequest().apply { velratorOrderId = orderId })
            setCallback(object : ProtoRequest<ClassHourOrderDetailResponse>() {
                override fun onResponse(response: ClassHourOrderDetailResponse?) {
                    super.onResponse(response)
                    // A response without an order or course order is dropped and the screen keeps
                    // what it showed; bind reads course fields without null checks.
                    if (response?.order?.courseOrder != null) {
                        bind(response)
                    }
                }
            })
            setContext(this@OrderDetailActivity)
        }.send()
    }

    /** An order that changed here (its invoice) makes the list refresh. */
    override fun onOrderChanged() {
        setResult(RESULT_OK)
    }

    private fun bind(response: ClassHourOrderDetailResponse) {
        detail = response
        val order = response.order
        val course = order.courseOrder
        // Status codes: 1 unpaid, 103 waiting to sign, 2 finished, 8 cancelled; any other code
        // leaves the status text empty.
        statusView.text = when (course.status) {
            1 -> getString(R.string.order_not_pay)
            103 -> getString(R.string.order_wait_sign)
            2 -> getString(R.string.order_finish)
            8 -> getString(R.string.order_canceled)
            else -> ""
        }
        val pay = course.payment
        // 剩余支付时间: until the deposit's or the balance's deadline of an unpaid order
        val deadline = when {
            // Only an unpaid order with a payment gets a deadline, and stage 1 uses the deposit's.
            // For example, status 1 at stage 2 gives balanceDeadline, while status 2 gives 0 and
            // the countdown is hidden.
            course.status != 1 || pay == null -> 0L
            pay.stage == 1 -> pay.depositDeadline
            else -> pay.balanceDeadline
        }
        ViewUtils.setVisible(expireTimeView, deadline > 0)
        expireTimeView.text = "剩余支付时间 " + formatDuration(deadline - TimeUtil.now())
        titleView.text = course.title
        priceView.text = "¥" + PriceFormatter.format(course.price)
        findViewById<ClassHourPreSaleDetailView>(R.id.view_pre_sale).run {
            ViewUtils.setVisible(this, pay != null)
            if (pay != null) {
                // The deposit row is TO_PAY only while stage 1 is unpaid. The balance row is
                // FINISHED for a finished order, TO_PAY at stage 2 once balanceStartTime has
                // passed, and otherwise NOT_STARTED; for example, stage 2 with a future start time
                // gives NOT_STARTED.
                preSaleDetailInfo = PreSaleDetailInfo(
                    detailStatus = if (pay.stage == 1 && course.status == 1) PreSaleDetailInfo.DetailStatus.TO_PAY
                    else PreSaleDetailInfo.DetailStatus.FINISHED,
                    finalStatus = when {
                        course.status == 2 -> PreSaleDetailInfo.PaymentStatus.FINISHED
                        pay.stage == 2 && pay.balanceStartTime <= TimeUtil.now() -> PreSaleDetailInfo.PaymentStatus.TO_PAY
                        else -> PreSaleDetailInfo.PaymentStatus.NOT_STARTED
                    },
                    isPaid = course.status == 2,
                    prepayPrice = pay.depositAmount,
                    finalPrice = pay.balanceAmount,
                    finalPayTime = pay.balanceStartTime
                )
            }
        }
        infoView.orderGrade = response.gradeId
        infoView.orderId = order.velratorOrderId
        infoView.orderTime = order.createTime
        infoView.showPayInfo(course.status == 2, response.payTime, response.payMethod, response.effectTime, null)
        invoiceView.invoiceInfo = response.invoice?.let { invoiceInfo(it) }
        setupBottomView()
    }

    private fun invoiceInfo(invoice: OrderInvoice): ClassHourInvoiceView.InvoiceInfo {
        val statuses = ClassHourInvoiceView.InvoiceInfo.InvoiceStatus.values()
        // The backend status is used as an index into the enum's declaration order; any index
        // outside that range, negative included, becomes Unknown.
        val status = statuses.getOrElse(invoice.status) { ClassHourInvoiceView.InvoiceInfo.InvoiceStatus.Unknown }
        return ClassHourInvoiceView.InvoiceInfo(invoice.id, status, invoice.title, invoice.date,
            invoice.sendable, invoice.email, invoice.refunded, invoice.rejectReason)
    }

    override fun getBottomLayoutResId(): Int {
        val status = detail?.order?.courseOrder?.status
        // Only unpaid (1) and waiting-to-sign (103) orders get a bottom bar; 0 means none, which
        // is also the result before detail is loaded.
        return if (status == 1 || status == 103) R.layout.order_layout_detail_bottom else 0
    }

    override fun onBottomLayoutReady() {
        val order = detail?.order ?: return
        val course: CourseOrder = order.courseOrder
        val button = bottomLayout.findViewById<TextView>(R.id.tv_order_btn) ?: return
        // Status 1 gets a pay button; the only other status that gets a bottom bar is 103, which
        // gets a sign button. Contract type 2 changes only that button's label.
        if (course.status == 1) {
            button.text = getString(R.string.order_to_pay)
            button.setOnClickListener {
                OrderActionHelper.continueAfterOrder(this, orderId, order.type, true, false, true)
            }
        } else {
            button.text = getString(if (course.contractType == 2) R.string.order_sign_contract_protocol else R.string.order_sign_contract)
            button.setOnClickListener {
                OrderActionHelper.openContract(this, course.id, orderId, 3001)
            }
        }
    }

    /** The invoice view's actions (evt_class_hour_invoice). */
    private fun onInvoiceAction(action: String) {
        // Both the order and its invoice must be loaded, or the action is ignored. Apply, rejected
        // and failed all reopen the invoice form, and unknown actions do nothing.
        val order = detail?.order ?: return
        val invoice = detail?.invoice ?: return
        when (action) {
            "extra_apply_invoice", "extra_reject_invoice", "extra_fail_invoice" ->
                OrderActionHelper.openInvoice(this, orderId, order.type, 3002)
            "extra_check_invoice" -> OrderActionHelper.openInvoiceDetail(this, orderId, order.type, invoice.date)
            "extra_send_mail" -> SendInvoiceEmailDialog(this, invoice.id, invoice.email).show()
        }
    }
}
