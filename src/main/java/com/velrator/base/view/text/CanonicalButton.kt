/*
 * Rebuilds its whole background as a new rounded GradientDrawable whenever the style, fill type or
 * enabled state changes, so the three always agree. The init sets only text colour, gravity and
 * background; height and text size are set only by applyStyle.
 */
package com.velrator.base.view.text

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton

/**
 * The app's standard button: its [Style] sets its size and corners, its [FilledType] the fill
 * colour (blue for normal actions, orange for paying); a disabled button is greyed.
 */
class CanonicalButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {

    enum class Style(val heightDp: Int, val textSizeSp: Float, val radiusDp: Float) {
        BOTTOM(44, 16f, 22f)
    }

    enum class FilledType(val color: Int) {
        NORMAL(0xFF00AAFA.toInt()),
        PAY(0xFFFF7B35.toInt())
    }

    private var style = Style.BOTTOM
    private var filledType = FilledType.NORMAL

    init {
        gravity = Gravity.CENTER
        setTextColor(0xFFFFFFFF.toInt())
        isAllCaps = false
        applyBackground()
    }

    fun applyStyle(style: Style) {
        this.style = style
        // Converted to pixels and truncated: 44dp at density 2.75 gives 121.
        minHeight = (style.heightDp * resources.displayMetrics.density).toInt()
        setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSizeSp)
        applyBackground()
    }

    fun setFilledType(type: FilledType) {
        filledType = type
        applyBackground()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // filledType is left unchanged, so enabling the button again brings back its fill colour.
        applyBackground()
    }

    private fun applyBackground() {
        background = GradientDrawable().apply {
            // With BOTTOM, the 22dp radius is half the 44dp height, which makes the ends fully
            // round.
            cornerRadius = style.radiusDp * resources.displayMetrics.density
            setColor(if (isEnabled) filledType.color else 0xFFCCCCCC.toInt())
        }
    }
}
