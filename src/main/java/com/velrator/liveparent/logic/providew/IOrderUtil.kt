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
}
