package com.velrator.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

/**
 * The screens' title bar. The title sits in the centre (or where setTitleGravity puts it); an
 * "extend" view or text may sit at the end, and an extended navigation view or text may replace
 * the back arrow at the start.
 */
open class Toolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle
) : androidx.appcompat.widget.Toolbar(context, attrs, defStyleAttr) {

    private var extendNavigationClickListener: View.OnClickListener? = null

    init {
        setContentInsetsRelative(0, 0)
    }

    /**
     * The centred title view, created on first use.
     */
    fun getTitleCenterTextView(): TextView {
        (findViewWithTag<View>(TAG_TITLE) as? TextView)?.let { return it }
        val title = TextView(context).apply {
            tag = TAG_TITLE
            setSingleLine(true)
            textSize = 17f
            setTextColor(0xFF252C34.toInt())
        }
        addView(title, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        return title
    }

    override fun setTitle(title: CharSequence?) {
        getTitleCenterTextView().text = title
    }

    override fun getTitle(): CharSequence? = (findViewWithTag<View>(TAG_TITLE) as? TextView)?.text

    fun setTitleGravity(gravity: Int) {
        val title = getTitleCenterTextView()
        val lp = title.layoutParams as LayoutParams
        lp.gravity = gravity
        title.layoutParams = lp
    }

    /**
     * Shows the back arrow, which the host's action bar reports as android.R.id.home.
     */
    fun setDisplayHomeAsUpEnabled(enabled: Boolean) {
        if (enabled) {
            setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        } else {
            navigationIcon = null
        }
    }

    /**
     * Puts a view at the end of the bar, replacing an earlier one; null removes it.
     */
    fun setExtendView(view: View?) {
        findViewWithTag<View>(TAG_EXTEND)?.let { removeView(it) }
        if (view != null) {
            view.tag = TAG_EXTEND
            addView(view, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END or Gravity.CENTER_VERTICAL))
        }
    }

    fun setExtendView(layoutResId: Int) {
        setExtendView(LayoutInflater.from(context).inflate(layoutResId, this, false))
    }

    /**
     * Puts a text at the end of the bar.
     */
    fun setExtendTitle(title: CharSequence?) {
        setExtendView(TextView(context).apply {
            text = title
            setPadding(dp(12f), 0, dp(12f), 0)
        })
    }

    fun setExtendTitle(resId: Int) {
        setExtendTitle(context.getText(resId))
    }

    /**
     * Puts a view at the start of the bar, in place of the back arrow; null removes it.
     */
    fun setExtendNavigationView(view: View?) {
        findViewWithTag<View>(TAG_NAVIGATION)?.let { removeView(it) }
        if (view != null) {
            navigationIcon = null
            view.tag = TAG_NAVIGATION
            view.setOnClickListener(extendNavigationClickListener)
            addView(view, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.START or Gravity.CENTER_VERTICAL))
        }
    }

    fun setExtendNavigationView(layoutResId: Int) {
        setExtendNavigationView(LayoutInflater.from(context).inflate(layoutResId, this, false))
    }

    /**
     * Puts a text at the start of the bar, in place of the back arrow.
     */
    fun setNavigationText(text: CharSequence?) {
        setExtendNavigationView(TextView(context).apply {
            this.text = text
            setPadding(dp(12f), 0, dp(12f), 0)
        })
    }

    fun setNavigationText(resId: Int) {
        setNavigationText(context.getText(resId))
    }

    fun setExtendNavigationClickListener(listener: View.OnClickListener?) {
        extendNavigationClickListener = listener
        findViewWithTag<View>(TAG_NAVIGATION)?.setOnClickListener(listener)
    }

    /** The navigation (back) button, or null while no navigation icon is set. */
    fun getNaviIconView(): ImageView? =
        (0 until childCount).map { getChildAt(it) }.firstOrNull { it is ImageButton && it.drawable === navigationIcon } as ImageView?

    private fun dp(value: Float): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Told after the title changed.
     */
    interface OnTitleChangedListener {
        fun onTitleChanged()
    }

    private companion object {
        const val TAG_TITLE = "toolbar_title_center"
        const val TAG_EXTEND = "toolbar_extend"
        const val TAG_NAVIGATION = "toolbar_extend_navigation"
    }
}
