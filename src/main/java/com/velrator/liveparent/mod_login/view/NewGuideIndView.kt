/*
 * Draws a three-dot indicator whose selected dot is stretched into a pill, animating the stretch
 * between dots. setIndex runs a 350 ms animator that moves progress from the old index to the new
 * one and redraws each frame. onDraw turns each dot's distance from progress into its width and
 * opacity, and onMeasure fixes the size and paint colour.
 */
package com.velrator.liveparent.mod_login.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import ce.util.DensityUtil
import kotlin.math.abs

/**
 * 指示器
 */
class NewGuideIndView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : View(context, attrs, defStyle) {

    companion object {
        /**
         * Half the 5dp dot height, read once at class load; it is also the corner radius, and
         * doubled it is the gap between dots.
         */
        private val indicatorRadius: Float = DensityUtil.density() * 2.5f
    }

    private var currentIndex = 0
    private var targetIndex = 0
    /**
     * After an animation ends, this equals targetIndex, which is the new currentIndex when
     * setIndex runs again.
     */
    private var progress = 0f
    private var animator: ValueAnimator? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()


    fun setIndex(index: Int) {
        if (index == targetIndex) {
            return
        }
        animator?.let {
            if (it.isRunning) {
                // Ending jumps progress to the old target and fires the end listener, so the new
                // animation starts where the old one was headed.
                animator?.end()
            }
        }
        currentIndex = targetIndex
        targetIndex = index
        animator = ObjectAnimator.ofFloat(currentIndex.toFloat(), index.toFloat()).apply {
            duration = 350
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    currentIndex = targetIndex
                }
            })
            start()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        for (i in 0 until 3) {
            val width = if (i == currentIndex) {
                // per is 1 on this dot and 0 one index away; moving 0 to 1 at progress 0.5 gives
                // per 0.5, alpha (0.3+0.35)*255 = 165 and width 5dp + 7.5dp = 12.5dp for both
                // dots.
                val per = 1 - abs(progress - currentIndex)
                paint.alpha = ((0.3f + 0.7f * per) * 255).toInt()
                val width = indicatorRadius * 2 + 15 * DensityUtil.density() * per
                rect.set(0f, 0f, width, height.toFloat())
                canvas?.drawRoundRect(rect, indicatorRadius, indicatorRadius, paint)
                width
            } else if (i == targetIndex) {
                val per = 1 - abs(progress - targetIndex)
                paint.alpha = ((0.3f + 0.7f * per) * 255).toInt()
                val width = indicatorRadius * 2 + 15 * DensityUtil.density() * per
                rect.set(0f, 0f, width, height.toFloat())
                canvas?.drawRoundRect(rect, indicatorRadius, indicatorRadius, paint)
                width
            } else {
                paint.alpha = (0.3 * 255).toFloat().toInt()
                rect.set(0f, 0f, indicatorRadius * 2, indicatorRadius * 2)
                canvas?.drawRoundRect(rect, indicatorRadius, indicatorRadius, paint)
                2 * indicatorRadius
            }
            // For neighbours mid-move the row is 12.5 + 5 + 12.5 + 5 + 5 = 40dp, and at rest 20 +
            // 5 + 5 + 5 + 5 = 40dp, matching onMeasure.
            canvas?.translate(width + indicatorRadius * 2, 0f)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        paint.color = Color.parseColor("#283D50")

        setMeasuredDimension(1 + DensityUtil.dp2px(40f), DensityUtil.dp2px(5f))
    }
}
