package com.velrator.liveparent.mod_course.view.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.velrator.liveparent.R

/**
 * The course calendar's frame: a month pager (six rows of days), a week pager (the row of the
 * selected day) shown when the calendar is folded to a week, and the pager of the day lists.
 * [calendarType] says which of month and week is shown.
 */
class CalendarContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    enum class CalendarType { Month, Week }

    private val cellHeight = resources.getDimensionPixelSize(R.dimen.dimen_52)
    private val divider = resources.getDimensionPixelSize(R.dimen.dimen_1)

    val monthPager = ViewPager(context).apply { id = View.generateViewId() }
    val weekPager = ViewPager(context).apply { id = View.generateViewId() }
    val listPager = ViewPager(context).apply { id = View.generateViewId() }

    /** The month row that holds the selected day: the row that stays when the month folds to a week. */
    var selectedRow = 0
        private set

    var calendarType = CalendarType.Month
        set(value) {
            field = value
            monthPager.visibility = if (value == CalendarType.Month) View.VISIBLE else View.GONE
            weekPager.visibility = if (value == CalendarType.Week) View.VISIBLE else View.GONE
        }

    init {
        orientation = VERTICAL
        addView(monthPager, LayoutParams(LayoutParams.MATCH_PARENT, 6 * (cellHeight + divider)))
        addView(weekPager, LayoutParams(LayoutParams.MATCH_PARENT, cellHeight + divider))
        // the day lists are shown by the course list below the calendar
        listPager.visibility = View.GONE
        addView(listPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        calendarType = CalendarType.Month
    }

    fun setSelectedRow(row: Int) {
        selectedRow = row
    }
}
