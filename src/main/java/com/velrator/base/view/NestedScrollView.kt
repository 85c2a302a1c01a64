package com.velrator.base.view

import android.content.Context
import android.util.AttributeSet

/**
 * The app's vertically scrolling container that nests inside other scrolling parents.
 */
open class NestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    androidx.core.widget.NestedScrollView(context, attrs) {

    /** How far the content can scroll: its height beyond the visible height (0 when it fits). */
    val scrollRange: Int
        get() = if (childCount > 0) maxOf(0, getChildAt(0).height - (height - paddingTop - paddingBottom)) else 0
}
