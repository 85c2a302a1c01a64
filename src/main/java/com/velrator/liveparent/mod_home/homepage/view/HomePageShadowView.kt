/*
 * Card container that draws the card shadow drawable under its children, with bounds set in
 * onLayout that overhang the view on every side.
 */
package com.velrator.liveparent.mod_home.homepage.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import app.util.view.ColorUtil
import ce.home.R

class HomePageShadowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    var mShadow: Drawable? = null
    var mBounds: Rect? = null

    init {
        loadShadow()
    }

    fun loadShadow() {
        mShadow = ColorUtil.getDrawable(R.drawable.home_card_shadow)
    }

    override fun dispatchDraw(canvas: Canvas) {
        mShadow?.bounds = mBounds
        mShadow?.draw(canvas)
        super.dispatchDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Example: a 300x150 view gets bounds (-34,-25)-(334,191), overhanging 34 on each side, 25
        // on top and 41 below; the parts outside the view show only if the parent does not clip
        // its children.
        if (mBounds == null) {
            mBounds = Rect(-34, -25,
                           width + 34, height + 41)
        } else {
            mBounds!!.set(-34, -25,
                         width + 34, height + 41)
        }
    }

}
