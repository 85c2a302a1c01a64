/*
 * Shows a pre-sale's prepayment and final payment as two progress rows sharing one item layout,
 * each with its price and deadline date. Init fixes the labels, line colours and the final row's
 * grey dot. Assigning preSaleBriefInfo fills in the titles and prices, with null fields falling
 * back to 0.
 */
package com.velrator.qingqingbase.view.v2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import kotlinx.android.synthetic.main.item_pre_sale_progress.view.*
import kotlinx.android.synthetic.main.view_class_hour_pre_sale_submit.view.*
import app.format.PriceFormatter
import lib.res.R
import app.util.DateUtils2
import lib.view.colorOf
import common.view.hide

import java.util.Date

class ClassHourPreSaleSubmitView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_class_hour_pre_sale_submit, this)
        item_pre_sale.run {
            tv_content.text = "预付款"
            tv_title.setTextColor(colorOf(R.color.accent_orange_ff7b35))

            line_top_progress.hide()
            line_bottom_progress.setBackgroundColor(colorOf(R.color.accent_orange_ff7b35))
        }
        item_final_pay.run {
            tv_content.text = "尾款"
            line_bottom_progress.hide()
            iv_progress_center.setImageResource(R.drawable.bg_solid_oval_grey)
            line_top_progress.setBackgroundColor(colorOf(R.color.gray_CCCCCC))
        }
    }

    /**
     * Deadlines are always rendered with the date format, whatever day they fall on.
     */
    fun formatDate(time: Long): String {
        return DateUtils2.dateFormat.format(Date(time))
    }

    var preSaleBriefInfo: ClassHourPriceView.PreSaleBriefInfo? = null
        set(value) {
            field = value

            item_pre_sale.run {
                // Only titles and prices change here; the labels, line colours and markers set in
                // init stay as they are.
                tv_title.text = "预付款：（${formatDate(value?.prepayDeadline ?: 0L)}截止）"
                tv_price.text = "¥${PriceFormatter.format(value?.prepayPrice ?: 0.0)}"
            }

            item_final_pay.run {
                tv_title.text = "尾款：（${formatDate(value?.finalDeadline ?: 0L)}截止）"
                tv_price.text = "¥${PriceFormatter.format(value?.finalPrice ?: 0.0)}"
            }
        }
}
