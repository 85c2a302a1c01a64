/*
 * Container that paints a shadow drawable behind its children: onLayout sizes a rectangle reaching
 * past the view's edges, and dispatchDraw draws the shadow there before the children, so they sit
 * on top.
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

class HomePageEvaluateShadow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    var mShadow: Drawable? = null
    var mBounds: Rect? = null

    init {
        loadShadow()
    }

    fun loadShadow() {
        mShadow = ColorUtil.getDrawable(R.drawable.home_evaluate_shadow)
    }

    override fun dispatchDraw(canvas: Canvas) {
        mShadow?.setBounds(mBounds)
        mShadow?.draw(canvas)
        super.dispatchDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // One Rect is created on the first layout and reused after that. Example: a 200x100 view
        // gets (-14,-13)-(214,130), so the shadow extends 14 on each side, 13 above and 30 below.
        if (mBounds == null) {
            mBounds = Rect(-14, -13,
                           width + 14, height + 30)
        } else {
            mBounds?.set(-14, -13,
                                        width + 14, height + 30)
        }
    }

}
