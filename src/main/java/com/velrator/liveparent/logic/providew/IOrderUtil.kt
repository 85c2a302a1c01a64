package com.velrator.liveparent.logic.providew

import ce.ui.AbstractActivity
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * ARouter service contract; callers obtain an implementation through ARouter navigation.
 */
interface IOrderUtil: IProvider {

    companion object Holder

    fun submitOrder(activity: AbstractActivity, orderId: String, number: Int, isVip: Int)

    fun submitOrderWithTime(activity: AbstractActivity, orderId: String, totalTime: Int, minute: Long);

    fun submitOrderWithFlags(activity: AbstractActivity, orderId: String, totalTime: Int, isOldUser: Boolean, usePromotion: Boolean, isVip: Boolean);

    /** Pays an order a web page shows (voucher check, free teacher change, 1v1 offline as the page says). */
    fun toPayOrder(activity: AbstractActivity, orderId: String, orderType: Int, isCheck: Boolean, isFree: Boolean, isOffline: Boolean)

    /** Shows an order's invoice, answering requestCode. */
    fun showInvoiceInfo(activity: AbstractActivity, orderId: String, orderType: Int, requestCode: Int)

    /** Opens the invoice check of an order for the invoice date. */
    fun checkInvoiceInfo(activity: AbstractActivity, orderId: String, orderType: Int, invoiceDate: Long)
}
