/*
 * Builds and shows a three-level picker of day, hour and minute covering seven days from today,
 * and reports the chosen moment as epoch milliseconds. `showTimePicker` fills parallel lists: day
 * labels, each day's midnight time, 24 hour labels per day, and seven minute labels per hour.
 * `buildMinuteOptions` fills each minute list and, for the first day only, maps the current minute
 * to a minute index. `TimeSelectListener` turns the three picked indices back into a time, writing
 * into one shared `Calendar`.
 */
package ce.timepicker

import android.content.Context
import android.view.View
import app.util.DateUtils2
import ce.listener.OnViewIntTripleListener
import app.picker.DefaultPickerBuilder
import java.text.DecimalFormat
import java.util.Calendar

object TimePickerHelper {

    /**
     * Appends "00", "10" … "50", "59" (seven entries) to `minutesTemp`. It returns `selectMinute`
     * unchanged unless `dayOfMonth == day`; `showTimePicker` passes 0, so only day 0 computes a
     * new index. The index rounds up to the next ten: 34 gives 3, which becomes 4 ("40"). 50 stays
     * 5 ("50"). 55 gives 5, which wraps to 0 ("00") and pairs with the next hour.
     */
    fun buildMinuteOptions(
        hour: Int,
        minutesTemp: MutableList<String>,
        dayOfMonth: Int,
        day: Int,
        selectMinute: Int,
        calendarSelect: Calendar
    ): Int {
        var selectMinuteVar = selectMinute
        val mins = arrayOf(0, 10, 20, 30, 40, 50, 59)
        val format = DecimalFormat("00")
        for (i in mins) {
            val str = format.format(i)
            minutesTemp.add(str)
            if (dayOfMonth == day) {
                val minute = calendarSelect.get(Calendar.MINUTE)
                selectMinuteVar = minute / 10
                if (minute % 10 == 0) {
                    // do nothing
                } else if (selectMinuteVar == 5) {
                    selectMinuteVar = 0
                } else {
                    selectMinuteVar++
                }
            }
        }
        return selectMinuteVar
    }

    fun showTimePicker(
        context: Context,
        selectTimeInMillisForInit: Long,
        onItemClick: (selectTimeInMillis: Long) -> Unit
    ) {
        val lastSelectTime = Calendar.getInstance()
        val currentTimeMillis = System.currentTimeMillis()
        //初始为 当前时间
        val selectTimeInMillis = currentTimeMillis
        val startTime = Calendar.getInstance()
        startTime.timeInMillis = selectTimeInMillis
        startTime.set(Calendar.HOUR_OF_DAY, 0)
        startTime.set(Calendar.MINUTE, 0)
        startTime.set(Calendar.SECOND, 0)
        //时间向下取整到 10 分钟
        startTime.timeInMillis = startTime.timeInMillis - startTime.timeInMillis % (10 * 60 * 1000L)
        //截至日为 6日 后
        val endC = Calendar.getInstance()
        // The end lies six days after the start, matching the seven days (0 to 6) built below.
        endC.timeInMillis = startTime.timeInMillis + 6 * 24 * 3600 * 1000L

        val days = ArrayList<String>()
        val daysTime = ArrayList<Long>()
        /**
         * [ [], [], ...] 每天可选择的时间
         */
        val hours = ArrayList<MutableList<String>>()
        /**
         * [
         *  [
         *    [],  //某一天的某小时的分钟选取
         *    [],
         *    [],
         *    ...
         *  ], //某一天可选的小时
         *  [],
         *  ...
         * ] //未来一周的时间的分钟选取。
         */
        val minutes = ArrayList<MutableList<MutableList<String>>>()
        val cTemp = Calendar.getInstance()
        cTemp.timeInMillis = startTime.timeInMillis

        val calendarSelect = Calendar.getInstance()
        var startHour = 0
        var selectMinute = 0
        val format = DecimalFormat("00")
        for (day in 0..6) {
            if (day == 0) {
                // Day 0 is labelled "今天" when its day of month equals today's; otherwise it gets a
                // month/day/weekday label.
                if (calendarSelect.get(Calendar.DAY_OF_MONTH) == cTemp.get(Calendar.DAY_OF_MONTH)) {
                    days.add("今天")
                } else {
                    addDayLabel(cTemp, days)
                }
                val minutesTemp = ArrayList<MutableList<String>>()
                val hourTemp = ArrayList<String>()
                // `cTemp` starts at the zeroed start time, so this is normally hour 0 and day 0
                // lists all 24 hours.
                val startHourOfSelect = cTemp.get(Calendar.HOUR_OF_DAY)
                for (h in startHourOfSelect..23) {
                    // Converts the current hour into a position in hourTemp. A minute above 50
                    // moves to the next hour (hour 23 has none and stays), matching buildMinuteOptions wrapping 51 to 59 back
                    // to "00". For example, 14:55 selects hour index 15 and minute index 0.
                    if (day == 0 && lastSelectTime.get(Calendar.HOUR_OF_DAY) == h) {
                        //计算选中
                        if (lastSelectTime.get(Calendar.MINUTE) > 50 && h < 23) {
                            startHour = h - startHourOfSelect + 1
                        } else {
                            startHour = h - startHourOfSelect
                        }

                    }
                    val str = format.format(h)
                    hourTemp.add(str)
                    val minutesMTemp = ArrayList<String>()
                    selectMinute = buildMinuteOptions(
                        h,
                        minutesMTemp,
                        0,
                        day,
                        selectMinute,
                        lastSelectTime
                    )
                    minutesTemp.add(minutesMTemp)
                }
                hours.add(hourTemp)
                minutes.add(minutesTemp)
            } else {
                addDayLabel(cTemp, days)
                val minutesTemp = ArrayList<MutableList<String>>()
                val hourTemp = ArrayList<String>()
                for (h in 0..23) {
                    if (day == 0) {
                        startHour = h
                    }
                    val str = format.format(h)
                    hourTemp.add(str)
                    val minutesMTemp = ArrayList<String>()
                    selectMinute = buildMinuteOptions(
                        h,
                        minutesMTemp,
                        0,
                        day,
                        selectMinute,
                        lastSelectTime
                    )
                    minutesTemp.add(minutesMTemp)
                }
                hours.add(hourTemp)
                minutes.add(minutesTemp)
            }
            daysTime.add(cTemp.timeInMillis)
            // Moves forward by a fixed 24 hours in milliseconds, not by a calendar day.
            cTemp.timeInMillis = cTemp.timeInMillis + 24 * 3600 * 1000
        }

        val selectedDay = Calendar.getInstance()
        val builder = DefaultPickerBuilder(
            context,
            TimeSelectListener(daysTime, selectedDay, hours, minutes, onItemClick)
        )
        builder.applyDefaults()
        builder.setTitle("")
        builder.setPadding(7)
        // Hands the builder the indices 0, `startHour` and `selectMinute` that were derived from
        // the current time.
        builder.setRangeWithStep(0, startHour, selectMinute)
        val picker = builder.build<String>()
        picker.setData(days, hours, minutes)
        DefaultPickerBuilder.decorate(picker)
        picker.show()
    }

    private class TimeSelectListener(
        private val daysTime: MutableList<Long>,
        private val selectedDay: Calendar,
        private val hours: MutableList<MutableList<String>>,
        private val minutes: MutableList<MutableList<MutableList<String>>>,
        private val onItemClick: (selectTimeInMillis: Long) -> Unit
    ) : OnViewIntTripleListener {
        /**
         * `l1`, `l2` and `l3` index the day, hour and minute lists. For example, `l1=1`, `l2=14`,
         * `l3=3` gives tomorrow's midnight set to 14:30.
         */
        override fun onItemClick(l1: Int, l2: Int, l3: Int, view: View?) {
            var onDayTimeInMillis = daysTime[l1]
            onDayTimeInMillis = daysTime[l1] % (24 * 3600 * 1000L)
            //一天对应 时-> 分 等 物理秒
            selectedDay.timeInMillis = daysTime[l1]
            val hour = hours[l1][l2].toInt()
            selectedDay.set(Calendar.HOUR_OF_DAY, hour)
            val minute = minutes[l1][l2][l3].toInt()
            selectedDay.set(Calendar.MINUTE, minute)
            onItemClick.invoke(selectedDay.timeInMillis)

        }
    }

    /**
     * `Calendar.MONTH` is zero-based, hence +1. The label is month, "月", day, "日", a space, and
     * the weekday name from `DateUtils2`.
     */
    fun addDayLabel(dayCursor: Calendar, days: MutableList<String>) {
        val month = dayCursor.get(Calendar.MONTH) + 1
        val dayOfMonth = dayCursor.get(Calendar.DAY_OF_MONTH)
        val week = DateUtils2.weekName(dayCursor.get(Calendar.DAY_OF_WEEK))
        days.add("${month}月${dayOfMonth}日 $week")
    }
}
