/*
 * Shows an hour record's invoice state and turns taps into events. Assigning invoiceInfo redraws
 * the view through setData. A null value or Unknown status hides the whole view. Otherwise the
 * status text, its colour and which child parts appear follow the status and the sendable and
 * refunded flags. Taps on the status text and on the send-mail text post a String to the
 * "evt_class_hour_invoice" EventBus channel, and observers of that channel carry out the action.
 * Both taps pass through ClickThrottle with a 500 ms argument first.
 */
package com.velrator.qingqingbase.view.v2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ce.eventbus.EventBus
import ce.wg.ColorRes2
import ce.wg.IdRes
import ce.wg.LayoutRes2
import ce.wg.StringRes2
import ce.util.ClickThrottle
import app.util.DateUtils2
import app.util.view.ColorUtil
import app.util.view.ViewUtils

/**
 * 小时流水部分-开发票
 *
 * */
class ClassHourInvoiceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * sendable and refunded together give the two states tested by the helpers below. Both true
     * means a refunded invoice, and sendable without refunded means a refund pending. When
     * sendable is false, neither applies.
     */
    data class InvoiceInfo(val id: String, val status: InvoiceStatus, val title: String, val date: Long, val sendable: Boolean, val email: String, val refunded: Boolean, val rejectReason: String) {
        enum class InvoiceStatus {
            Unknown,
            Applying,
            Success,
            Fail,
            Waiting,
            Cancel,
            Reject
        }
    }

    /**
     * The setter stores the value before redrawing, so the click listener reads the latest data.
     */
    var invoiceInfo: InvoiceInfo? = null
        set(value) {
            field = value
            setData(value)
        }

    init {
        LayoutInflater.from(context).inflate(LayoutRes2.view_class_hour_invoice, this)

        findViewById<TextView>(IdRes.tv_status).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The throttle key joins this view's hash with the clicked view's hash, so each
                // pair is throttled separately.
                if (ClickThrottle.isFastClick("${hashCode()}-${view.hashCode()}", 500L))
                    return
                val info = invoiceInfo ?: return
                // A refunded invoice ignores taps whatever its status, matching setData, which
                // shows the total-refund text for it.
                if (isRefundedInvoice(info)) return
                // Only Waiting, Reject, Fail and Success post an event, each with its own extra
                // string. Applying, Cancel and Unknown do nothing.
                when (info.status) {
                    InvoiceInfo.InvoiceStatus.Waiting -> {
                        // 申请
                        EventBus.instance.observe("evt_class_hour_invoice", String::class.java)
                            .setValue("extra_apply_invoice")
                    }
                    InvoiceInfo.InvoiceStatus.Reject -> {
                        // 驳回
                        EventBus.instance.observe("evt_class_hour_invoice", String::class.java)
                            .setValue("extra_reject_invoice")
                    }
                    InvoiceInfo.InvoiceStatus.Fail -> {
                        // 开票失败
                        EventBus.instance.observe("evt_class_hour_invoice", String::class.java)
                            .setValue("extra_fail_invoice")
                    }
                    InvoiceInfo.InvoiceStatus.Success -> {
                        // 电子发票
                        EventBus.instance.observe("evt_class_hour_invoice", String::class.java)
                            .setValue("extra_check_invoice")
                    }
                    else -> {}
                }
            }
        })

        findViewById<TextView>(IdRes.tv_send_mail).setOnClickListener(SendMailClickListener)
    }

    private fun setData(invoiceInfo: InvoiceInfo?) {
        when (invoiceInfo) {
            // A non-null value shows the view again unless its status is Unknown.
            null -> ViewUtils.hide(this)
            else -> {
                val status = invoiceInfo.status
                ViewUtils.setVisible(this, status != InvoiceInfo.InvoiceStatus.Unknown)
                findViewById<TextView>(IdRes.tv_status).run {
                    // The refund check comes first, so a refunded invoice shows the total-refund
                    // text even when its status is Success. Cancel gets an empty string.
                    text = when {
                        isRefundedInvoice(invoiceInfo) -> resources.getString(StringRes2.text_course_time_total_refund)
                        status == InvoiceInfo.InvoiceStatus.Applying -> resources.getString(StringRes2.text_course_time_invoice_applying)
                        status == InvoiceInfo.InvoiceStatus.Success -> resources.getString(StringRes2.invoice_info_check)
                        status == InvoiceInfo.InvoiceStatus.Fail -> resources.getString(StringRes2.text_course_time_invoice_fail)
                        status == InvoiceInfo.InvoiceStatus.Waiting -> resources.getString(StringRes2.text_course_time_invoice_waiting)
                        status == InvoiceInfo.InvoiceStatus.Reject -> resources.getString(StringRes2.text_course_time_invoice_reject)
                        else -> ""
                    }
                    // The colour depends only on status: red for Fail and Reject and dark gray
                    // otherwise, even when the refund text is shown.
                    setTextColor(ColorUtil.getColor(if (status == InvoiceInfo.InvoiceStatus.Fail || status == InvoiceInfo.InvoiceStatus.Reject) ColorRes2.red else ColorRes2.gray_dark_deep))
                }

                findViewById<ImageView>(IdRes.iv_choose).run {
                    // Shown for Waiting, Fail and Reject. Success also reacts to taps but without
                    // this image.
                    ViewUtils.setVisible(this, status == InvoiceInfo.InvoiceStatus.Waiting || status == InvoiceInfo.InvoiceStatus.Fail || status == InvoiceInfo.InvoiceStatus.Reject)
                }

                findViewById<TextView>(IdRes.tv_send_mail).run {
                    // For example, sendable true and refunded false with status Waiting shows the
                    // button, because a refund is pending. Sendable and refunded both true hides
                    // it, even for Success.
                    ViewUtils.setVisible(this, !isRefundedInvoice(invoiceInfo) && (isRefundPending(invoiceInfo) || status == InvoiceInfo.InvoiceStatus.Success))
                }

                findViewById<ConstraintLayout>(IdRes.cl_content).run {
                    // The content block appears only for Success, although its title and date rows
                    // are filled for every status.
                    ViewUtils.setVisible(this, status == InvoiceInfo.InvoiceStatus.Success)
                }

                findViewById<TextView>(IdRes.tv_hint).run {
                    ViewUtils.setVisible(this, isRefundPending(invoiceInfo))
                }

                findViewById<ItemClassHourLine>(IdRes.item_title).run {
                    findViewById<TextView>(IdRes.tv_title).text = this.resources.getString(StringRes2.invoice_info_title)
                    findViewById<TextView>(IdRes.tv_value).text = invoiceInfo.title
                }

                // The date is formatted with chineseDateFormat, unlike the slash format used in
                // ClassHourInfoView.
                findViewById<ItemClassHourLine>(IdRes.item_date).run {
                    findViewById<TextView>(IdRes.tv_title).text = this.resources.getString(StringRes2.invoice_info_date)
                    findViewById<TextView>(IdRes.tv_value).text = DateUtils2.chineseDateFormat.format(invoiceInfo.date)
                }
            }
        }
    }

    fun isRefundedInvoice(invoiceInfo: InvoiceInfo): Boolean {
        return invoiceInfo.sendable && invoiceInfo.refunded
    }

    fun isRefundPending(invoiceInfo: InvoiceInfo): Boolean {
        return invoiceInfo.sendable && !invoiceInfo.refunded
    }

    /**
     * Being an object, hashCode() here is this single listener's hash, which every
     * ClassHourInvoiceView shares. The throttle key therefore differs only by the clicked view's
     * hash.
     */
    private object SendMailClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            if (ClickThrottle.isFastClick("${hashCode()}-${view.hashCode()}", 500L)) return
            EventBus.instance.observe("evt_class_hour_invoice", String::class.java)
                .setValue("extra_send_mail")
        }
    }
}
