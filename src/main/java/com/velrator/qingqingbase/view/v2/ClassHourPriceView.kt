/*
 * A FrameLayout that, in what is written here, adds no children or drawing; it carries the price
 * data of a presale order's two stages. PreSaleBriefInfo holds both stages' deadlines and prices.
 * PreSaleDetailInfo holds each stage's status, and its defaults are a deposit still to pay and a
 * final payment not started. @JvmOverloads gives the constructors that layout inflation needs.
 */
package com.velrator.qingqingbase.view.v2

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 小时流水部分-价格：预售订单两个阶段的数据 (预付款、尾款)
 */
class ClassHourPriceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /** 下单前：两个阶段的截止时间和价格 */
    data class PreSaleBriefInfo(
        val prepayDeadline: Long = 0,
        val prepayPrice: Double = 0.0,
        val finalDeadline: Long = 0,
        val finalPrice: Double = 0.0
    )

    /** 下单后：预付款阶段 (detailStatus) 和尾款阶段 (finalStatus) 的状态，finalPayTime 是尾款开始支付的时间 */
    data class PreSaleDetailInfo(
        val detailStatus: DetailStatus = DetailStatus.TO_PAY,
        val finalStatus: PaymentStatus = PaymentStatus.NOT_STARTED,
        val isPaid: Boolean = false,
        val prepayPrice: Double = 0.0,
        val finalPrice: Double = 0.0,
        val finalPayTime: Long = 0
    ) {
        enum class DetailStatus {
            TO_PAY, FINISHED
        }

        enum class PaymentStatus {
            NOT_STARTED, TO_PAY, FINISHED
        }
    }
}
