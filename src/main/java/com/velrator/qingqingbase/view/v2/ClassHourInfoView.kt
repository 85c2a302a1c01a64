/*
 * Shows the order section of an hour record as labeled rows, each an ItemClassHourLine holding a
 * title TextView and a value TextView. The constructor inflates the layout and fills every title
 * once through initLabels. Values come later, from the grade, id and time property setters and
 * from showPayInfo. showPayInfo chooses between two sets of payment rows: with pre-sale data it
 * shows the deposit and final-payment rows and hides the plain payment rows, and without it does
 * the reverse. Rows are looked up by id on every call, so the layout must contain each id used
 * here.
 */
package com.velrator.qingqingbase.view.v2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.config.ConfigManager
import ce.wg.IdRes
import ce.wg.LayoutRes2
import ce.wg.StringRes2
import app.util.DateUtils2
import app.util.view.ViewUtils

/**
 * 小时流水部分-订单信息
 *
 * */
class ClassHourInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Pre-sale payment state passed to showPayInfo. Each time and method pair is shown only when
     * its matching status is FINISHED. The defaults describe an unpaid deposit and an unpaid final
     * payment, with zero times and empty methods.
     */
    data class ClassHourInfoPreSaleInfo(
            val preSaleStatus: PreSaleStatus = PreSaleStatus.TO_PAY,
            val preSaleTime: Long = 0,
            val preSaleMethod: String = "",
            val finalPayStatus: FinalPayStatus = FinalPayStatus.TO_PAY,
            val finalPayTime: Long = 0,
            val finalPayMethod: String = "") {
        enum class PreSaleStatus {
            TO_PAY, FINISHED;
        }

        enum class FinalPayStatus {
            TO_PAY, FINISHED;
        }
    }

    init {
        // Inflation attaches the layout to this FrameLayout and must run before initLabels, which
        // looks up rows inside it.
        LayoutInflater.from(context).inflate(LayoutRes2.view_class_hour_info, this)
        initLabels()
    }

    /**
     * 订单等级
     * */
    var orderGrade: Int = -1
        set(value) {
            field = value
            findViewById<ItemClassHourLine>(IdRes.item_order_grade).run {
                // Both -1, the initial value, and 0 hide the row. Any other grade shows it.
                if (value == -1 || value == 0) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                }
                // The grade name is written even when the row is hidden. ConfigManager maps the
                // number to its display name.
                findViewById<TextView>(IdRes.tv_value).text = ConfigManager.getInstance().getGradeName(value)
            }
        }

    /**
     * 订单号
     * */
    var orderId: String = ""
        set(value) {
            field = value
            findViewById<ItemClassHourLine>(IdRes.item_order_id).run {
                findViewById<TextView>(IdRes.tv_value).text = value
            }
        }

    /**
     * 下单时间
     * */
    var orderTime: Long = 0
        set(value) {
            field = value
            findViewById<ItemClassHourLine>(IdRes.item_order_time).run {
                findViewById<TextView>(IdRes.tv_value).text = DateUtils2.slashDateTimeFormat.format(value)
            }
        }

    /**
     * The three private setters each make their row visible before writing it, so calling them
     * undoes an earlier hidePayViews.
     */
    private fun setEffectTime(value: Long) {
        findViewById<ItemClassHourLine>(IdRes.item_effect_time).run {
            ViewUtils.show(this)
            findViewById<TextView>(IdRes.tv_value).text = DateUtils2.slashDateTimeFormat.format(value)
        }
    }

    private fun setPayMethod(value: String) {
        findViewById<ItemClassHourLine>(IdRes.item_pay_method).run {
            ViewUtils.show(this)
            findViewById<TextView>(IdRes.tv_value).text = value
        }
    }

    private fun setPayTime(value: Long) {
        findViewById<ItemClassHourLine>(IdRes.item_pay_time).run {
            ViewUtils.show(this)
            findViewById<TextView>(IdRes.tv_value).text = DateUtils2.slashDateTimeFormat.format(value)
        }
    }

    /**
     * Hides the plain pay time, pay method and effect time rows and leaves the pre-sale rows as
     * they are. It is public, so callers can clear these rows without going through showPayInfo.
     */
    fun hidePayViews() {
        ViewUtils.hide(findViewById<ItemClassHourLine>(IdRes.item_pay_time))
        ViewUtils.hide(findViewById<ItemClassHourLine>(IdRes.item_pay_method))
        ViewUtils.hide(findViewById<ItemClassHourLine>(IdRes.item_effect_time))
    }

    /**
     * 支付信息
     * */
    fun showPayInfo(paid: Boolean, payTime: Long, payMethod: String, effectTime: Long, preSaleInfo: ClassHourInfoPreSaleInfo?) {
        // 有预售数据，使用预售
        if (preSaleInfo != null) {
            // 隐藏旧的支付相关控件
            ViewUtils.hide(findViewById<ItemClassHourLine>(IdRes.item_pay_time))
            // The plain payment rows are hidden because the pre-sale rows take their place in this
            // branch.
            ViewUtils.hide(findViewById<ItemClassHourLine>(IdRes.item_pay_method))

            // 预售信息
            ViewUtils.setVisible(findViewById<ItemClassHourLine>(IdRes.item_pre_sale_time)
                , preSaleInfo.preSaleStatus == ClassHourInfoPreSaleInfo.PreSaleStatus.FINISHED)
            // Values are written whatever the status, and only visibility follows FINISHED. For
            // example, preSaleStatus FINISHED with finalPayStatus TO_PAY shows the deposit time
            // and method and hides both final-payment rows.
            ViewUtils.setVisible(findViewById<ItemClassHourLine>(IdRes.item_pre_sale_method)
                , preSaleInfo.preSaleStatus == ClassHourInfoPreSaleInfo.PreSaleStatus.FINISHED)
            findViewById<ItemClassHourLine>(IdRes.item_pre_sale_time).run {
                findViewById<TextView>(IdRes.tv_value).text = DateUtils2.slashDateTimeFormat.format(preSaleInfo.preSaleTime)
            }
            findViewById<ItemClassHourLine>(IdRes.item_pre_sale_method).run {
                findViewById<TextView>(IdRes.tv_value).text = preSaleInfo.preSaleMethod
            }

            // 尾款信息
            ViewUtils.setVisible(findViewById<ItemClassHourLine>(IdRes.item_final_pay_time)
                , preSaleInfo.finalPayStatus == ClassHourInfoPreSaleInfo.FinalPayStatus.FINISHED)
            // The final-payment rows follow finalPayStatus on its own, independent of
            // preSaleStatus.
            ViewUtils.setVisible(findViewById<ItemClassHourLine>(IdRes.item_final_pay_method)
                , preSaleInfo.finalPayStatus == ClassHourInfoPreSaleInfo.FinalPayStatus.FINISHED)
            findViewById<ItemClassHourLine>(IdRes.item_final_pay_time).run {
                findViewById<TextView>(IdRes.tv_value).text = DateUtils2.slashDateTimeFormat.format(preSaleInfo.finalPayTime)
            }
            findViewById<ItemClassHourLine>(IdRes.item_final_pay_method).run {
                findViewById<TextView>(IdRes.tv_value).text = preSaleInfo.finalPayMethod
            }

            // 生效时间
            if (effectTime > 0) {
                // Here the effect time is shown only when it is positive. Otherwise the row is
                // hidden.
                setEffectTime(effectTime)
            } else {
                // The branches are mutually exclusive, so one call sets every payment-related row
                // either way.
                ViewUtils.hide(findViewById<ItemClassHourLine>(IdRes.item_effect_time))
            }
        }

        // 如果之前没显示支付信息，则显示，否则不显示(预售的支付信息已经显示了)
        if (preSaleInfo == null) {
            // 隐藏预售相关控件
            ViewUtils.hide(findViewById<ItemClassHourLine>(IdRes.item_pre_sale_time))
            ViewUtils.hide(findViewById<ItemClassHourLine>(IdRes.item_pre_sale_method))
            ViewUtils.hide(findViewById<ItemClassHourLine>(IdRes.item_final_pay_time))
            ViewUtils.hide(findViewById<ItemClassHourLine>(IdRes.item_final_pay_method))

            // 显示支付信息
            if (paid) {
                // In the paid case without pre-sale, all three rows become visible through the
                // setters. Effect time is shown whatever its value here, unlike the pre-sale
                // branch, which hides it when it is not positive.
                setPayTime(payTime)
                setPayMethod(payMethod)
                setEffectTime(effectTime)
            } else {
                // Unpaid and not pre-sale: only the order grade, id and time rows can remain
                // visible.
                hidePayViews()
            }
        }
    }

    /**
     * Sets the titles of all ten rows from string resources and leaves their values to the
     * setters. Calling it again only rewrites the same titles.
     */
    fun initLabels() {
        findViewById<ItemClassHourLine>(IdRes.item_order_grade).run {
            this.findViewById<TextView>(IdRes.tv_title).text = resources.getString(StringRes2.text_course_time_order_grade)
        }
        findViewById<ItemClassHourLine>(IdRes.item_order_id).run {
            this.findViewById<TextView>(IdRes.tv_title).text = resources.getString(StringRes2.text_course_time_order_id)
        }
        findViewById<ItemClassHourLine>(IdRes.item_order_time).run {
            this.findViewById<TextView>(IdRes.tv_title).text = resources.getString(StringRes2.text_course_time_order_time)
        }
        findViewById<ItemClassHourLine>(IdRes.item_pay_time).run {
            this.findViewById<TextView>(IdRes.tv_title).text = resources.getString(StringRes2.text_course_time_pay_time)
        }
        findViewById<ItemClassHourLine>(IdRes.item_pay_method).run {
            this.findViewById<TextView>(IdRes.tv_title).text = resources.getString(StringRes2.text_course_time_pay_method)
        }
        findViewById<ItemClassHourLine>(IdRes.item_pre_sale_time).run {
            this.findViewById<TextView>(IdRes.tv_title).text = resources.getString(StringRes2.text_course_time_pre_sale_time)
        }
        findViewById<ItemClassHourLine>(IdRes.item_pre_sale_method).run {
            this.findViewById<TextView>(IdRes.tv_title).text = resources.getString(StringRes2.text_course_time_pre_sale_method)
        }
        findViewById<ItemClassHourLine>(IdRes.item_final_pay_time).run {
            this.findViewById<TextView>(IdRes.tv_title).text = resources.getString(StringRes2.text_course_time_final_pay_time)
        }
        findViewById<ItemClassHourLine>(IdRes.item_final_pay_method).run {
            this.findViewById<TextView>(IdRes.tv_title).text = resources.getString(StringRes2.text_course_time_final_pay_method)
        }
        findViewById<ItemClassHourLine>(IdRes.item_effect_time).run {
            this.findViewById<TextView>(IdRes.tv_title).text = resources.getString(StringRes2.text_course_time_effect_time)
        }
    }
}
