/*
 * Shows a fixed-height white bar with a primary button and an optional secondary button, inflated
 * from R.layout.layout_bottom_button. An integer button type drives refreshButtons. The type comes
 * from XML in init or from setButtonType later. Its parity picks the primary fill style, and its
 * range sets the secondary button's visibility, weight and colors. Texts and the type reach the
 * child views through post calls. The same three values are saved into a Bundle and read back on
 * state restore.
 */
package com.velrator.base.view.text

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import common.base.R
import app.util.view.ColorUtil as ColorHelper
import common.view.hide
import common.view.setVisible
import common.view.show
import common.widget.EnableHelper

/**
 * 底部修正 bar View
 * 包含两个按钮，主要或者 primary btn 以及次要或者 secondary btn
 * primary btn 是固定的，不可隐藏。二元结构
 * @see ButtonType
 */
class VelraTorBottomButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
) {

    /**
     * Raw ButtonType value. Every write reruns refreshButtons, so the child views must already be
     * inflated when it is assigned. The initial 0 does not go through the setter.
     */
    private var buttonType: Int = 0
        set(value) {
            field = value
            refreshButtons()
        }

    fun refreshButtons() {
        primaryButton.applyStyle(CanonicalButton.Style.BOTTOM)
        // Even types use the normal fill and odd types the pay fill. For example, 3 (PAY_BORDER)
        // gives PAY and 4 (NORMAL_TEXT) gives NORMAL.
        primaryButton.setFilledType(if (buttonType % 2 == 0) CanonicalButton.FilledType.NORMAL else CanonicalButton.FilledType.PAY)
        if (buttonType < 2) {
            secondaryButton.hide()
        } else {
            secondaryButton.show()
            //更改 button 之间的权重
            val primaryLp = primaryButton.layoutParams as LinearLayout.LayoutParams
            val secondaryLp = secondaryButton.layoutParams as LinearLayout.LayoutParams
            // Values above 5 fall to the empty branch, so the secondary is shown but keeps its
            // previous weights and colors.
            when (buttonType) {
                2 -> {
                    primaryLp.weight = 1f
                    secondaryLp.weight = 1f
                    secondaryButton.setStrokeColor(ColorHelper.getColor(R.color.blue_00aafa))
                    secondaryButton.setTextColor(ColorHelper.getColor(R.color.blue_00aafa))
                }
                3 -> {
                    primaryLp.weight = 1f
                    secondaryLp.weight = 1f
                    secondaryButton.setStrokeColor(ColorHelper.getColor(R.color.accent_orange_ff7b35))
                    secondaryButton.setTextColor(ColorHelper.getColor(R.color.accent_orange_ff7b35))
                }
                // Spare width is split 7 to 3 between the primary and the secondary.
                4, 5 -> {
                    primaryLp.weight = 7f
                    secondaryLp.weight = 3f
                    secondaryButton.setStrokeColor(ColorHelper.getColor(R.color.white))
                    secondaryButton.setTextColor(ColorHelper.getColor(R.color.gray_63676C))
                }
                else -> {
                    //do nothing
                }
            }
            // The params are assigned back so the changed weights reach the views before layout is
            // requested.
            primaryButton.layoutParams = primaryLp
            secondaryButton.layoutParams = secondaryLp
            requestLayout()
        }
    }

    fun setSecondaryVisible(visible: Boolean) {
        // For types 0 and 1 the call is ignored, so the secondary stays hidden.
        if (buttonType < 2) {
            return
        }
        secondaryButton.setVisible(visible)
    }

    var primaryText: String = ""
        set(value) {
            field = value
            // The field changes at once, but the button text is set in a posted runnable, so it
            // appears only after the queued message runs.
            primaryButton.post {
                primaryButton.text = value
            }
        }

    var secondaryText: String = ""
        set(value) {
            field = value
            secondaryButton.post {
                secondaryButton.text = value
            }
        }

    /**
     * The flag is applied only when assigned; refreshButtons does not read it.
     */
    var showSecondary = true
        set(value) {
            field = value
            setSecondaryVisible(value)
        }

    /**
     * Resolved on first access, which must come after the layout is inflated in init.
     */
    val primaryButton by lazy {
        findViewById<CanonicalButton>(R.id.primaryButton)
    }

    val secondaryButton by lazy {
        findViewById<ColorfulTextView>(R.id.secondaryButton)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 固定高度为 dimen_66，宽度撑满
        layoutParams = layoutParams?.apply {
            height = resources.getDimensionPixelSize(R.dimen.dimen_66)
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    init {
        // Inflation must come first, because assigning buttonType below calls refreshButtons,
        // which resolves the lazy button views.
        inflate(context, R.layout.layout_bottom_button, this)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.VelraTorBottomButton)
        primaryText = ta.getString(R.styleable.VelraTorBottomButton_primaryText) ?: ""
        secondaryText = ta.getString(R.styleable.VelraTorBottomButton_secondaryText) ?: ""
        // An absent attribute gives 0, a single button with the normal fill.
        buttonType = ta.getInt(R.styleable.VelraTorBottomButton_buttonType, 0)
        ta.recycle()
        setBackgroundColor(ColorHelper.getColor(R.color.white))
    }

    private val keyPrimaryText = "primaryText"
    private val keySecondaryText = "secondaryText"
    private val keyButtonType = "buttonType"
    private val keySuperData = "superData"

    /**
     * The parent's state is nested under its own key so that onRestoreInstanceState can hand it
     * back unchanged.
     */
    override fun onSaveInstanceState(): Bundle {
        val bundle = Bundle()
        val superData = super.onSaveInstanceState()
        bundle.putParcelable(keySuperData, superData)
        bundle.putString(keyPrimaryText, primaryText)
        bundle.putString(keySecondaryText, secondaryText)
        bundle.putInt(keyButtonType, buttonType)
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // A null state passes null to the superclass and restores nothing else.
        val result = state as Bundle?
        super.onRestoreInstanceState(result?.getParcelable(keySuperData))
        // Values are applied in a posted runnable. Assigning buttonType reruns refreshButtons, and
        // the texts go through their own posts.
        primaryButton.post {
            result?.let {
                primaryText = it.getString(keyPrimaryText, "")
                secondaryText = it.getString(keySecondaryText, "")
                buttonType = it.getInt(keyButtonType, 0)
            }
        }
    }

    fun setButtonType(type: ButtonType) {
        buttonType = type.value
    }

    /**
     * refreshButtons tests these numbers. Parity picks the normal or pay fill, 0 and 1 show one
     * button, 2 and 3 split equally with a colored border and text, and 4 and 5 split 7 to 3.
     */
    enum class ButtonType(val value: Int) {
        NORMAL(0),  // 一个button 使用normal 样式
        PAY(1), //一个button 使用pay 样式
        NORMAL_BORDER(2), // baseColor 一半
        PAY_BORDER(3),
        NORMAL_TEXT(4),// primaryButton 占 70%,textButton 占 30%
        PAY_TEXT(5)// primaryButton 占 70%,textButton 占 30%
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        EnableHelper.setEnabledState(this, enabled)
    }
}
