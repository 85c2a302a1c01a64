/*
 * Draws through one GradientDrawable that every setter edits and then sets as the background
 * again, so gradient, solid colour, stroke and radius all apply to the same shape.
 */
package com.velrator.base.view.text

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text on a rounded background that is a solid colour or a left-to-right gradient, with an
 * optional 1px border.
 */
open class ColorfulTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val shape = GradientDrawable()
    private var startColor = 0
    private var endColor = 0
    private var hasGradient = false

    init {
        shape.orientation = GradientDrawable.Orientation.LEFT_RIGHT
        // A background given in the layout is kept only until a setter runs, because each setter
        // sets the shape as the background.
        if (background == null) {
            background = shape
        }
    }

    fun setStartColor(color: Int) {
        startColor = color
        applyGradient()
    }

    fun setEndColor(color: Int) {
        endColor = color
        applyGradient()
    }

    private fun applyGradient() {
        hasGradient = true
        // Both colours are always used, so after setting only the start colour the end stays 0
        // until setEndColor is called.
        shape.colors = intArrayOf(startColor, endColor)
        background = shape
    }

    /**
     * A solid background; it replaces a gradient.
     */
    override fun setBackgroundColor(color: Int) {
        hasGradient = false
        // Clearing the colour array drops the gradient, so setColor then paints the shape solid.
        shape.colors = null
        shape.setColor(color)
        background = shape
    }

    fun setStrokeColor(color: Int) {
        // The border is 1 pixel wide, not 1dp.
        shape.setStroke(1, color)
        background = shape
    }

    fun setRadius(radius: Float) {
        shape.cornerRadius = radius
        background = shape
    }

    fun setRadius(radius: Int) = setRadius(radius.toFloat())
}
