package com.velrator.liveparent.logic.providew

import android.content.Context
import app.order.dialog.OrderActionHelper
import ce.ui.AbstractActivity
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * The order service behind "/service/function_call" (the web pages' order calls): every order made
 * or shown by a page goes on through [OrderActionHelper], as the native order screens do.
 */
@Route(path = "/service/function_call")
class OrderUtilImpl : IOrderUtil {

    override fun init(context: Context?) {
    }

    /** An order just made: recommended vouchers first, then the payment check. */
    override fun submitOrder(activity: AbstractActivity, orderId: String, number: Int, isVip: Int) {
        OrderActionHelper.continueAfterOrder(activity, orderId, 1, true, false, true)
    }

    override fun submitOrderWithTime(activity: AbstractActivity, orderId: String, totalTime: Int, minute: Long) {
        OrderActionHelper.continueAfterOrder(activity, orderId, 1, true, false, true)
    }

    override fun submitOrderWithFlags(activity: AbstractActivity, orderId: String, totalTime: Int, isOldUser: Boolean, usePromotion: Boolean, isVip: Boolean) {
        OrderActionHelper.continueAfterOrder(activity, orderId, 1, usePromotion, false, true)
    }

    /** A free teacher change asks to confirm the changed order first; otherwise it is paid. */
    override fun toPayOrder(activity: AbstractActivity, orderId: String, orderType: Int, isCheck: Boolean, isFree: Boolean, isOffline: Boolean) {
        OrderActionHelper.continueAfterOrder(activity, orderId, orderType, isCheck, isFree, false)
    }

    override fun showInvoiceInfo(activity: AbstractActivity, orderId: String, orderType: Int, requestCode: Int) {
        OrderActionHelper.openInvoice(activity, orderId, orderType, requestCode)
    }

    override fun checkInvoiceInfo(activity: AbstractActivity, orderId: String, orderType: Int, invoiceDate: Long) {
        OrderActionHelper.openInvoiceDetail(activity, orderId, orderType, invoiceDate)
    }
}
