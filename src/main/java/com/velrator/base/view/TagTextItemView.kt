/*
 * Draws a text view whose look follows its state, using three arrays of text, stroke and fill
 * colours plus optional background resources, all indexed by the STATE_ constants. Each setter
 * writes one array slot or size and then calls applyStyle. applyStyle rebuilds the text
 * ColorStateList and a StateListDrawable from those arrays, so a change shows at once. For each
 * state, box gives either the resource drawable or a rounded GradientDrawable made from that
 * state's colours.
 */
package com.velrator.base.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

/**
 * The text of one tag: a rounded, stroked box whose text, stroke and fill colours follow its
 * state ([STATE_NORMAL], [STATE_SELECTED], [STATE_DISABLED]); a background resource set for a
 * state takes the place of that state's box.
 */
class TagTextItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    companion object {
        const val STATE_NORMAL = 0
        const val STATE_SELECTED = 1
        const val STATE_DISABLED = 2
        /**
         * Slot 0 is normal, 1 is selected and 2 is disabled, matching STATE_NORMAL, STATE_SELECTED
         * and STATE_DISABLED.
         */
        private val DEFAULT_TEXT = intArrayOf(0xFF333333.toInt(), 0xFF00AAFA.toInt(), 0xFFCCCCCC.toInt())
        private val DEFAULT_STROKE = intArrayOf(0xFFCCCCCC.toInt(), 0xFF00AAFA.toInt(), 0xFFE5E5E5.toInt())
        private val DEFAULT_FILL = intArrayOf(0xFFFFFFFF.toInt(), 0xFFF5FCFF.toInt(), 0xFFF5F5F5.toInt())
    }

    /**
     * Each view gets its own copies, so setters never change the shared defaults that resetStyle
     * copies back in.
     */
    private val textColors = DEFAULT_TEXT.copyOf()
    private val strokeColors = DEFAULT_STROKE.copyOf()
    private val fillColors = DEFAULT_FILL.copyOf()
    /**
     * A 0 in a slot means no resource, so box draws the gradient for that state.
     */
    private val backgroundRes = IntArray(3)
    private var radius = 0
    private var strokeWidth = 0
    private var showStyle = 0
    private var dailyStyle = false

    init {
        gravity = Gravity.CENTER
        val density = resources.displayMetrics.density
        // At density 2.0 this gives a radius of 8 px, a stroke of 2 px and padding of 24 px by 12
        // px. The stroke is held to at least 1 px, so at 0.75 it is 1.
        radius = (4 * density).toInt()
        strokeWidth = Math.max(1, density.toInt())
        setPadding((12 * density).toInt(), (6 * density).toInt(), (12 * density).toInt(), (6 * density).toInt())
        // The arrays are initialised above this block, so the default look is in place before any
        // setter runs.
        applyStyle()
    }

    fun setShowStyle(style: Int) {
        showStyle = style
    }

    fun setDailyStyle(daily: Boolean) {
        dailyStyle = daily
    }

    /** Back to the default colours and boxes of every state. */
    fun resetStyle() {
        DEFAULT_TEXT.copyInto(textColors)
        DEFAULT_STROKE.copyInto(strokeColors)
        DEFAULT_FILL.copyInto(fillColors)
        backgroundRes.fill(0)
        applyStyle()
    }

    fun setBackgroundRes(state: Int, res: Int) {
        // state must be 0 to 2; any other index throws ArrayIndexOutOfBoundsException.
        backgroundRes[state] = res
        applyStyle()
    }

    fun setStrokeColorRes(state: Int, colorRes: Int) {
        strokeColors[state] = ContextCompat.getColor(context, colorRes)
        applyStyle()
    }

    fun setTextColorRes(state: Int, colorRes: Int) {
        textColors[state] = ContextCompat.getColor(context, colorRes)
        applyStyle()
    }

    fun setFillColorRes(state: Int, colorRes: Int) {
        fillColors[state] = ContextCompat.getColor(context, colorRes)
        applyStyle()
    }

    fun setRadius(radius: Int) {
        this.radius = radius
        applyStyle()
    }

    fun setStrokeWidth(width: Int) {
        strokeWidth = width
        applyStyle()
    }

    private fun box(state: Int): Drawable {
        if (backgroundRes[state] != 0) {
            // If the resource yields null, the gradient box below is used instead.
            ContextCompat.getDrawable(context, backgroundRes[state])?.let { return it }
        }
        return GradientDrawable().apply {
            cornerRadius = radius.toFloat()
            setColor(fillColors[state])
            setStroke(strokeWidth, strokeColors[state])
        }
    }

    private fun applyStyle() {
        // The first matching set wins, so disabled is tested before selected: a view that is both
        // selected and disabled looks disabled. The empty set matches any state, so it comes last
        // as the normal fallback.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_selected),
            intArrayOf()
        )
        // The colours follow the same order as states, so each one lines up with its state set.
        setTextColor(ColorStateList(states,
            intArrayOf(textColors[STATE_DISABLED], textColors[STATE_SELECTED], textColors[STATE_NORMAL])))
        background = StateListDrawable().apply {
            addState(states[0], box(STATE_DISABLED))
            addState(states[1], box(STATE_SELECTED))
            addState(states[2], box(STATE_NORMAL))
        }
    }
}
