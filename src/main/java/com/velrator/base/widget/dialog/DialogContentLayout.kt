/*
 * Keeps a white dialog body's height between 20% and 60% of the screen width, and stretches its
 * width to the window width when that is positive.
 */
package com.velrator.base.widget.dialog

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import common.screen.ScreenUtils

/**
 * 最大高度为屏幕宽度的 60%，最小高度为屏幕宽度的 20%
 */

class DialogContentLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val screenWidth: Int by lazy {
        ScreenUtils.screenWidth(context)
    }

    init {
        setBackgroundColor(Color.WHITE)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var measuredHeight = measuredHeight
        // With a 1080 px screen width, a height below 216 becomes 216 and one above 648 becomes
        // 648. Children keep the sizes that super measured.
        if (measuredHeight < screenWidth * 0.2) measuredHeight = (screenWidth * 0.2).toInt()
        else if (measuredHeight > screenWidth * 0.6) measuredHeight = (screenWidth * 0.6).toInt()
        val wWidthDp = ScreenUtils.windowWidth(context)
        // A window width of 0 or less keeps the width that super measured.
        setMeasuredDimension(if (wWidthDp <= 0) measuredWidth else wWidthDp, measuredHeight)
    }
}
