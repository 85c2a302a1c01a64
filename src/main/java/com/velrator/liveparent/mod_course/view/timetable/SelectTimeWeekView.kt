/*
 * Draws a single row of day cells, each showing a weekday label above a date, colored by whether
 * the day is before, on, or after a given "today". The constructor creates one DayCell per entry
 * of the simplest_week string array, sets up the shared Paint and text sizes, and reads the XML
 * text color. Dates are empty until setDateRange is called. That call walks the view's own
 * Calendar forward one day per cell, stores text and state in each DayCell, and triggers a redraw.
 * onDraw then places the cells in equal-width columns.
 */
package com.velrator.liveparent.mod_course.view.timetable

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.course.R
import app.util.DateUtils
import java.util.Calendar

class SelectTimeWeekView : View {

    /**
     * Cursor reused by every setDateRange call; its previous position is overwritten from
     * beginDate each time.
     */
    private val calendar = Calendar.getInstance()

    /**
     * Column width is always the content width divided by this fixed count, whatever the number of
     * cells.
     */
    private val columnCount = 7
    private var paint = Paint()

    /**
     * These colors are read only during onDraw, so a change shows on the next redraw.
     */
    var disabledColor = Color.parseColor("#CCCCCC")
    var todayColor = Color.parseColor("#00AAFA")
    var defaultColor = Color.parseColor("#666666")

    private var weekTextSize:Float=0f
    private var dateTextSize:Float=0f

    private val dayCells=ArrayList<DayCell>()

    /**
     * State 1 maps to disabledColor and 2 to todayColor; anything else, including the initial 0
     * and the normal state 3, uses defaultColor.
     */
    private fun getDayColor(blockInfo: DayCell): Int {
        return when (blockInfo.dayState) {
            1 -> disabledColor
            2 -> todayColor
            else -> defaultColor
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The text sizes are set before the attributes are read, and attributes are read only when
     * attrs is non-null, so a view built in code keeps the hard-coded defaultColor.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        loadWeekNames()
        initPaint()
        weekTextSize = context.resources.getDimension(R.dimen.dimen_13)
        dateTextSize = context.resources.getDimension(R.dimen.dimen_11)
        attrs?.let {
            applyAttributes(context, attrs)
        }
    }

    /**
     * Cells are only appended, so the cell count equals the array length, and these names are
     * shown only until updateDate replaces them.
     */
    private fun loadWeekNames() {
        resources.getStringArray(R.array.simplest_week)
                .forEach {
                    dayCells.add(DayCell(it))
                }
    }

    /**
     * Only the default color of android:textColor is kept; without that attribute defaultColor
     * becomes the gray resource, not the hard-coded value. The TypedArray must be recycled after
     * the reads.
     */
    private fun applyAttributes(context: Context, attrs: AttributeSet) {

        val ta = context.obtainStyledAttributes(attrs, R.styleable.SelectTimeWeekView)
        val textColor = ta.getColorStateList(R.styleable.SelectTimeWeekView_android_textColor)
        defaultColor = (textColor ?: ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_666666))).defaultColor

        ta.recycle()
    }

    /**
     * Copies only the millis, so the caller's beginDate is not advanced. Each cell gets the next
     * consecutive day, so seven cells cover beginDate through beginDate plus six days. Only
     * today's year and day of year take part in the comparison.
     */
    fun setDateRange(beginDate: Calendar, today: Calendar) {
        calendar.timeInMillis = beginDate.timeInMillis

        val todayYear= today[Calendar.YEAR]
        val todayDayOfYear=today[Calendar.DAY_OF_YEAR]

        dayCells.forEach {
            it.updateDate(calendar,todayYear,todayDayOfYear)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        invalidate()
    }

    private fun initPaint() {
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.CENTER
    }


    override fun onDraw(canvas: Canvas?) {
        canvas ?: return

        val beginLeft = this.paddingLeft
        val beginTop = this.paddingTop
        // width and height here are right and bottom content edges, not sizes.
        val width = this.width - this.paddingRight
        val height = this.height - this.paddingBottom
        // Integer division, e.g. a 700 px wide view with no padding gives itemWidth 100, and cell
        // index 2 is centered at x = 0 + 2.5 * 100 = 250.
        val itemWidth = (width - beginLeft) / columnCount
        // The week label's baseline sits on the vertical middle of the content area, and the
        // date's baseline is one date-text height lower.
        val itemHeight = (height - beginTop) / 2

        paint.textSize = dateTextSize
        // Measured once at the date size, before the loop switches the shared paint's size per
        // text.
        val dateTextMetric = paint.fontMetricsInt
        val dateTextHeight = dateTextMetric.bottom - dateTextMetric.top

        dayCells.forEachIndexed { index, blockInfo ->

            paint.color = this.getDayColor(blockInfo)
            paint.textSize = weekTextSize
            val weekText=blockInfo.weekName
            val x=beginLeft+ (index +0.5f)*itemWidth
            canvas.drawText(weekText, x, beginTop + itemHeight.toFloat(), paint)

            paint.textSize = dateTextSize
            canvas.drawText(blockInfo.dateText, x,
                    beginTop + itemHeight + dateTextHeight.toFloat(), paint)
        }
    }

    private class DayCell(week:String) {

        companion object {

            const val DAY_STATE_NORMAL = 3
            const val DAY_STATE_DISABLED = 1 //选择前禁用
            const val DAY_STATE_TODAY = 2
        }

        /**
         * 周几
         */
        var weekName: String = week

        var dateText: String=""

        var dayState: Int=0

        /**
         * If today is day 100 of its year, a cell on day 99 of that year gets state 1, a cell on
         * day 100 gets state 2, and any cell in an earlier year is disabled whatever its day.
         */
        fun updateDate(calendar: Calendar, year: Int, dayOfYear: Int) {
            val itemYear = calendar[Calendar.YEAR]
            val itemDayOfYear = calendar[Calendar.DAY_OF_YEAR]
            // 13：最短的星期格式
            weekName = DateUtils.getWeekDayString(calendar.timeInMillis, 13)
            dayState = if (itemYear < year) DAY_STATE_DISABLED else if (itemYear == year) {
                when {
                    itemDayOfYear < dayOfYear -> DAY_STATE_DISABLED
                    itemDayOfYear == dayOfYear -> DAY_STATE_TODAY
                    else -> DAY_STATE_NORMAL
                }//选择前禁用
            } else DAY_STATE_NORMAL

            // Calendar.MONTH is zero-based, so MONTH 0 with DAY_OF_MONTH 5 gives "1/5"; today's
            // cell shows "今" instead.
            dateText=if(dayState== DAY_STATE_TODAY) "今" else String.format("%d/%d",
                    calendar[Calendar.MONTH]+1,
                    calendar[Calendar.DAY_OF_MONTH])
        }

        /**
         * Equality and hashCode use only weekName, so two cells with the same label compare equal
         * whatever their dates or states.
         */
        override fun equals(other: Any?): Boolean {
            return if (this === other) true else other is DayCell && weekName == other.weekName
        }

        override fun hashCode(): Int {
            return weekName.hashCode()
        }

        override fun toString(): String {
            return "BlockInfo(week=$weekName)"
        }
    }
}
