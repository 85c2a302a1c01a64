/*
 * Builds its three children in code in the order title, flag, value, so the flag dot sits just
 * left of the value. Once they exist, it reads an optional title from the layout. The setters only
 * change the text or visibility of these views.
 */
package com.velrator.base.view.setting

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.velrator.liveparent.R

/**
 * One row of a settings list: a title on the left, a value on the right, and a red dot (the
 * flag) that marks something new.
 */
open class SimpleSettingItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val titleView: TextView
    val valueView: TextView
    val flagView: View

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Sizes are written in dp and turned into pixels by dp(), which rounds to the nearest
        // pixel.
        val pad = dp(16f)
        setPadding(pad, dp(12f), pad, dp(12f))
        titleView = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setTextColor(0xFF333333.toInt())
        }
        // Width 0 with weight 1 makes the title take all the width that the dot and the value
        // leave, which pushes both to the right edge.
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        flagView = View(context).apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(0xFFFF3B30.toInt())
            }
            // GONE takes no room, so the value sits at the right edge until setFlag(true) shows
            // the dot.
            visibility = View.GONE
        }
        addView(flagView, LayoutParams(dp(8f), dp(8f)).apply { rightMargin = dp(6f) })
        valueView = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(0xFF999999.toInt())
        }
        addView(valueView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // A title given in the layout (app:title).
        context.obtainStyledAttributes(attrs, R.styleable.SimpleSettingItem).apply {
            // This runs after the views are made, because setTitle writes into titleView. Without
            // the attribute, the title stays empty.
            getText(R.styleable.SimpleSettingItem_title)?.let { setTitle(it) }
            recycle()
        }
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setValue(value: CharSequence?) {
        valueView.text = value
    }

    /**
     * Shows or hides the red dot.
     */
    fun setFlag(show: Boolean) {
        flagView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Rounds to the nearest pixel: 6dp at density 1.75 is 10.5 px, and adding 0.5 gives 11.
     */
    private fun dp(value: Float): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
