package com.velrator.base.view.badge

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * A red badge with a white border, showing a count ("n+" above the max) or, in dot mode, nothing.
 */
open class StrokeBadgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var maxPlusCount = 99
    private var measureMode = 0

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        val stroke = (resources.displayMetrics.density + 0.5f).toInt()
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 1000f
            setColor(0xFFFF3B30.toInt())
            setStroke(stroke, Color.WHITE)
        }
    }

    fun setMaxPlusCount(max: Int) {
        maxPlusCount = max
    }

    /**
     * [MODE_DOT] shows a plain dot and no text; any other mode fits the count, at least as wide as
     * tall.
     */
    fun setMeasureMode(mode: Int) {
        measureMode = mode
        if (mode == MODE_DOT) {
            text = null
        }
        requestLayout()
    }

    fun setBadgeCount(count: Int) {
        if (measureMode == MODE_DOT) {
            return
        }
        text = when {
            count <= 0 -> null
            count > maxPlusCount -> "$maxPlusCount+"
            else -> count.toString()
        }
    }

    /** A text badge (e.g. "new"); in dot mode nothing is written. */
    fun setBadgeText(badgeText: String?) {
        if (measureMode != MODE_DOT) {
            text = badgeText
        }
    }

    fun setVisible(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (measureMode == MODE_DOT) {
            val size = (8 * resources.displayMetrics.density + 0.5f).toInt()
            setMeasuredDimension(size, size)
        } else if (measuredWidth < measuredHeight) {
            setMeasuredDimension(measuredHeight, measuredHeight)
        }
    }

    companion object {
        const val MODE_DOT = 3
    }
}
