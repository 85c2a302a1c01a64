package com.velrator.liveparent.logic.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A white card with rounded corners that casts a shadow around the views it holds.
 */
open class CardShadowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        val density = resources.displayMetrics.density
        background = GradientDrawable().apply {
            cornerRadius = 8 * density
            setColor(Color.WHITE)
        }
        elevation = 4 * density
        clipToPadding = false
    }
}
