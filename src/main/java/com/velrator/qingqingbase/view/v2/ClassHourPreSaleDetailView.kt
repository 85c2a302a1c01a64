/*
 * Shows a two-stage pre-sale payment track: a prepayment row and a final-payment row, both built
 * from the same progress item layout. The init block inflates the layout and fixes the starting
 * colours. It hides the top line of the first row and the bottom line of the second, so the two
 * rows join into one track. Assigning preSaleDetailInfo restyles both rows: titles, colours,
 * connector lines, prices and the marker drawn by setProgressState. The nullable-receiver checks
 * isToPay and isFinished decide which row is highlighted in orange, and a null info falls through
 * to the pending grey state.
 */
package com.velrator.qingqingbase.view.v2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import kotlinx.android.synthetic.main.item_pre_sale_progress.view.*
import kotlinx.android.synthetic.main.view_class_hour_pre_sale_detail.view.*
import app.format.PriceFormatter
import lib.res.R
import app.time.TimeUtil
import app.util.DateUtils2
import ce.util.DensityUtil
import lib.view.applyFlag
import lib.view.colorOf
import common.view.hide

import java.util.Date

class ClassHourPreSaleDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Defaults set here hold until preSaleDetailInfo is assigned; the setter later overwrites
     * titles, colours and markers of both rows, but never the prepayment row's content text or the
     * lines hidden here.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_class_hour_pre_sale_detail, this)
        item_pre_sale.run {
            tv_content.text = "预付款"
            tv_title.setTextColor(colorOf(R.color.accent_orange_ff7b35))

            line_top_progress.hide()
            line_bottom_progress.setBackgroundColor(colorOf(R.color.accent_orange_ff7b35))
        }
        item_final_pay.run {
            line_bottom_progress.hide()
            // Starts the final row as a grey, not-yet-reached dot.
            setProgressState(false, false)
            line_top_progress.setBackgroundColor(colorOf(R.color.gray_CCCCCC))
        }
    }

    /**
     * Shows only the time when the timestamp falls on the same day as TimeUtil.now(), otherwise
     * the DateUtils2 date format.
     */
    fun formatTime(time: Long): String {
        val format = if (DateUtils2.isSameDay(time, TimeUtil.now())) {
            DateUtils2.timeFormat
        } else {
            DateUtils2.dateFormat
        }
        return format.format(Date(time))
    }

    /**
     * Switches an item's center marker between the done icon at its natural size and a 6dp dot;
     * the dot is orange when proceed is true and grey otherwise, and proceed is ignored when done
     * is true.
     */
    fun View.setProgressState(done: Boolean, proceed: Boolean) {
        iv_progress_center.run {
            if (done) {
                setImageResource(R.drawable.icon_pre_sale_done)
            } else {
                setImageResource(if (proceed) R.drawable.bg_solid_oval_orange else R.drawable.bg_solid_oval_grey)
            }
            // Size and margin are only changed when the marker's params are ConstraintLayout
            // params.
            val params = (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                if (done) {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    leftMargin = 0
                } else {
                    width = DensityUtil.dp2px(6f)
                    height = DensityUtil.dp2px(6f)
                    // Offsets the dot so its center lines up with where the wider done icon would
                    // sit: with an icon 60px wide and 6dp at 18px, the margin is (60 - 18) / 2 + 1
                    // = 22px.
                    leftMargin =
                            (resources.getDrawable(R.drawable.icon_pre_sale_done).intrinsicWidth - DensityUtil.dp2px(6f)) / 2 + 1
                }
            }
            // Reassigning the params is what makes the changed size and margin take effect in the
            // next layout pass.
            layoutParams = params
        }
    }

    // Prepayment done and final payment still open and unpaid.
    fun ClassHourPriceView.PreSaleDetailInfo?.isFinished() : Boolean {
        return this != null
                && this.detailStatus == ClassHourPriceView.PreSaleDetailInfo.DetailStatus.FINISHED
                && this.finalStatus != ClassHourPriceView.PreSaleDetailInfo.PaymentStatus.FINISHED
                && !this.isPaid
    }

    /**
     * Nullable receiver, so a null info returns false without a safe call; true only for an unpaid
     * info whose detailStatus is TO_PAY.
     */
    fun ClassHourPriceView.PreSaleDetailInfo?.isToPay(): Boolean {
        return this != null
                && this.detailStatus == ClassHourPriceView.PreSaleDetailInfo.DetailStatus.TO_PAY
                && !this.isPaid
    }

    var preSaleDetailInfo: ClassHourPriceView.PreSaleDetailInfo? = null
        set(value) {
            field = value

            // Stage 1 is complete only when detailStatus is FINISHED; a null info or any other
            // status shows it pending, orange only while isToPay holds.
            item_pre_sale.run {
                if (value?.detailStatus ==
                    ClassHourPriceView.PreSaleDetailInfo.DetailStatus.FINISHED) {
                    tv_title.run {
                        text = "阶段1：已完成"
                        setTextColor(colorOf(R.color.black_light))
                    }
                    line_bottom_progress.setBackgroundColor(colorOf(R.color.gray_cccccc))
                    setProgressState(true, false)
                    // The sub-title flag receives true only for a non-null, paid info.
                    tv_sub_title.applyFlag(value?.isPaid == true)
                } else {
                    tv_title.run {
                        text = "阶段1：待支付"
                        setTextColor(
                            colorOf(
                                if (value.isToPay())
                                    R.color.accent_orange_ff7b35 else R.color.black_light
                            )
                        )
                    }
                    line_bottom_progress.setBackgroundColor(
                        colorOf(
                            if (value.isToPay())
                                R.color.accent_orange_ff7b35 else R.color.gray_cccccc
                        )
                    )
                    setProgressState(false, value.isToPay())
                    tv_sub_title.hide()
                }
                // A missing price is formatted as zero.
                tv_price.text = "¥${PriceFormatter.format(value?.prepayPrice ?: 0.0)}"
            }

            item_final_pay.run {
                // Stage 2 is done when finalStatus is FINISHED; otherwise whether the status is
                // TO_PAY only picks the title text, while the orange highlight comes from
                // isFinished in both branches.
                if (value?.finalStatus ==
                    ClassHourPriceView.PreSaleDetailInfo.PaymentStatus.FINISHED) {
                    tv_title.run {
                        text = "阶段2：已完成"
                        setTextColor(colorOf(R.color.black_light))
                    }
                    tv_content.text = "尾款"
                    line_top_progress.setBackgroundColor(colorOf(R.color.gray_cccccc))
                    setProgressState(true, false)
                } else {
                    if (value?.finalStatus ==
                        ClassHourPriceView.PreSaleDetailInfo.PaymentStatus.TO_PAY) {
                        tv_title.run {
                            text = "阶段2：待支付"
                            setTextColor(
                                colorOf(
                                    if (value.isFinished())
                                        R.color.accent_orange_ff7b35 else R.color.black_light
                                )
                            )
                        }
                        tv_content.text = "尾款"
                    } else {
                        tv_title.run {
                            text = "阶段2：未开始"
                            setTextColor(
                                colorOf(
                                    if (value.isFinished())
                                        R.color.accent_orange_ff7b35 else R.color.black_light
                                )
                            )
                        }
                        // Before the final stage opens, an unpaid or null info shows when final
                        // payment starts, with a null time passed on as 0.
                        tv_content.text =
                            if (value?.isPaid == true)
                                "尾款" else  "${formatTime(value?.finalPayTime ?: 0L)}开始支付尾款"
                    }
                    line_top_progress.setBackgroundColor(
                        colorOf(if (value.isFinished()) R.color.accent_orange_ff7b35
                        else R.color.gray_cccccc)
                    )
                    // Orange dot and line only while prepayment is finished and the final payment
                    // is still unpaid.
                    setProgressState(false, value.isFinished())
                }
                tv_price.text = "¥${PriceFormatter.format(value?.finalPrice ?: 0.0)}"
            }
        }
}
