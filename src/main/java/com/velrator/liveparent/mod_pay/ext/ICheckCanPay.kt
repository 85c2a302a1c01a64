/*
 * Declares an ARouter provider service that checks whether an order can be paid with a given
 * payment type.
 */
package com.velrator.liveparent.mod_pay.ext

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface ICheckCanPay : IProvider {

    /**
     * 检测是否可支付
     */
    fun checkCanPay(
        context: Context,
        orderId: String,
        payType: Int,
        showCompleteInfoDialog: Boolean = true
    )
}
