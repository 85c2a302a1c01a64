/*
 * Base screen for one class-hour order: it reads an order id from the launching intent, then
 * relies on subclasses to load and show the order. If the extra is missing, onCreate shows a toast
 * and finishes; otherwise it calls loadData. setupBottomView rebuilds the bottom container around
 * a fresh ViewStub whose layout comes from getBottomLayoutResId, then calls onBottomLayoutReady.
 * Results for request codes 3001–3003 trigger a reload only on RESULT_OK. formatDuration turns
 * milliseconds into a day/hour/minute label.
 */
package app.classhour

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.R
import ce.timepicker.ToastUtil
import app.ui.base2.BaseActivity
import app.util.view.ViewUtils
import kotlinx.android.synthetic.main.activity_class_hour_order_detail.*

@SuppressLint("Registered")
open class ClassHourOrderDetailActivity : BaseActivity() {

    protected val statusView by lazy { tv_status }
    protected val expireTimeView by lazy { tv_expire_time }

    protected val titleView by lazy { view_title }
    private val servicePackageView by lazy { view_service_package }
    protected val priceView by lazy { view_price }
    protected val infoView by lazy { view_info }
    protected val invoiceView by lazy { view_invoice }
    protected val bottomLayout: ConstraintLayout by lazy { cl_bottom_outer }

    // Holds "" until onCreate reads the intent. An empty value never reaches loadData, because
    // onCreate finishes first.
    internal var orderId: String = ""


    protected open fun loadData() {

    }

    protected open fun onOrderChanged() {

    }

    // Returning 0 means no bottom layout. setupBottomView then adds an empty stub and hides the
    // container.
    protected open fun getBottomLayoutResId(): Int {
        return 0
    }

    protected open fun onBottomLayoutReady() {
    }

    protected open fun setupBottomView() {
        ViewUtils.hide(nsv_scroll)
        val resId = getBottomLayoutResId()
        // A ViewStub is removed from its parent once inflated, so each call clears the old content
        // and adds a new stub under the same id.
        cl_bottom_outer.removeAllViews()
        cl_bottom_outer.addView(ViewStub(cl_bottom_outer.context).also {
            it.id = R.id.cl_bottom
            it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
        if (resId != 0) {
            // Finds the stub just added through its id R.id.cl_bottom and gives it the subclass
            // layout before it is shown.
            findViewById<ViewStub>(R.id.cl_bottom).let {
                it.layoutResource = resId
                ViewUtils.setVisible(it, resId != 0)
            }
        }
        ViewUtils.setVisible(cl_bottom_outer, resId != 0)
        // Called even when resId is 0, after the container visibility has been settled.
        onBottomLayoutReady()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            3001 -> {
                if (resultCode != RESULT_OK) {
                    return
                }
                // For 3001 the result is also passed back to this screen's caller before the
                // reload.
                setResult(resultCode, data)
                loadData()
            }
            3003 -> {
                if (resultCode != RESULT_OK) {
                    return
                }
                loadData()
            }
            3002 -> {
                if (resultCode != RESULT_OK) {
                    return
                }
                loadData()
                // For 3002 subclasses are told the order changed, after the reload has been
                // requested.
                onOrderChanged()
            }
            else -> {

            }
        }


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //若关键字段有问题，可以直接提前dismiss掉activity
        setContentView(R.layout.activity_class_hour_order_detail)
        // A null intent or a missing extra both give "", which takes the toast-and-finish path.
        orderId = intent?.getStringExtra("velrator_order_id") ?: ""
        if (orderId.isNotEmpty()) {
            loadData()
        } else {
            ToastUtil.show("没有订单 id")
            finish()
        }
    }

    // Seconds are dropped. For example, 90061000 ms gives second 90061, minute 1501 % 60 = 1, hour
    // 25 % 24 = 1 and day 1, so the label is "1天1小时1分钟". Zero parts are omitted, and anything
    // under one minute falls back to "1分钟".
    protected open fun formatDuration(duration: Long): String {
        val second = duration / 1000
        val minute = second / 60 % 60
        val hour = second / 60 / 60 % 24
        val day = second / 60 / 60 / 24
        val daySb = StringBuilder()
        daySb.append(if ((day > 0)) day.toString() + "天" else "")
        daySb.append(if ((hour > 0)) hour.toString() + "小时" else "")
        daySb.append(if ((minute > 0)) minute.toString() + "分钟" else "")
        var result = daySb.toString()
        if (result.isEmpty()) {
            result = "1分钟"
        }
        return result
    }

    companion object
}
