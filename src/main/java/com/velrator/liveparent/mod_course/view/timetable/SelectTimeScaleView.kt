/*
 * Draws a vertical column of time-of-day labels, one per row of blockUnitHeight pixels. The labels
 * run from 00:00 in steps of unitTime minutes and end with 24:00. Reading attributes, building the
 * labels and setting up the paint all happen in init, and only when attrs is non-null, so a view
 * built from code has no labels and zero sizes until these methods are called in that order.
 * onMeasure keeps the width from the parent and sets the height to exactly one row per label plus
 * padding.
 */
package com.velrator.liveparent.mod_course.view.timetable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import app.course.Colors
import app.course.Dimens
import app.course.Styleables
import app.util.DateUtils2
import java.util.Calendar

/**
 * <pre>
 * Func： 选择时间表 左侧刻度尺
 * </pre>
 */

class SelectTimeScaleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    @Px
    var blockUnitHeight: Int = 0
    private val timeLabels = ArrayList<String>()
    private val textPaint = Paint()
    private var textColor: Int = 0
    private var textSize: Int = 0
    private var unitTime: Int = 0
    private var blockCount: Int = 0

    init {
        attrs?.let {
            readAttributes(context, attrs)
            computeTimeLabels()
            initPaint()
        }
    }

    fun initPaint() {
        textPaint.isAntiAlias = true
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = textSize.toFloat()
        textPaint.color = textColor
    }

    fun readAttributes(context: Context, attrs: AttributeSet) {
        val attributes = context.obtainStyledAttributes(attrs, Styleables.SelectTimeScaleView)
        blockUnitHeight = attributes.getDimensionPixelSize(Styleables.SelectTimeScaleView_scale_unit_height,
                context.resources.getDimensionPixelSize(Dimens.dimen_24))
        textColor = attributes.getColor(Styleables.SelectTimeScaleView_android_textColor,
                ContextCompat.getColor(context, Colors.gray_999999))
        textSize = attributes.getDimensionPixelSize(Styleables.SelectTimeScaleView_android_textSize,
                context.resources.getDimensionPixelSize(Dimens.font_size_11))
        // 45 minutes is the default when the attribute is absent.
        unitTime = attributes.getInt(Styleables.SelectTimeScaleView_unit_time, 45)
        attributes.recycle()
    }

    fun computeTimeLabels() {
        // Integer division drops any partial step, and +1 adds the 24:00 label: 45 minutes gives
        // 32 timed labels from 00:00 to 23:15 plus 24:00, 33 in all.
        blockCount = (24 * 60) / unitTime + 1
        timeLabels.clear()
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        var i = 0
        while (i < blockCount) {
            // The end label is a fixed string rather than a formatted time, because the calendar's
            // hour of day wraps to 0 at midnight.
            if (i == blockCount - 1) {
                timeLabels.add("24:00")
            } else {
                timeLabels.add(DateUtils2.timeFormat.format(calendar.time))
                calendar.add(Calendar.MINUTE, unitTime)
            }
            i++
        }
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) {
            return
        }
        val startX = paddingLeft
        val width = width - paddingRight - startX
        var startY = paddingTop
        val fm = textPaint.fontMetricsInt
        val textHeight = fm.bottom - fm.top
        val half = 0.5f
        for (timeStr in timeLabels) {
            // x is the centre of the content width, which matches the CENTER-aligned paint; the
            // baseline sits (blockUnitHeight + textHeight/2)/2 below the row top, so 48 px rows
            // with 16 px text put it 28 px down.
            canvas.drawText(timeStr, startX.toFloat() + width * half, startY + (blockUnitHeight + textHeight * half) * half, textPaint)
            startY += blockUnitHeight
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // With 45-minute units and 24 px rows, the content height is 33 * 24 = 792 px.
        val height = paddingTop + paddingBottom + blockCount * blockUnitHeight
        setMeasuredDimension(measuredWidth, height)
    }
}
