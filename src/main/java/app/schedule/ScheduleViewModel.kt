/*
 * Holds the state for a weekly schedule picker built from 45-minute time blocks. setOrderInfo must
 * run first, because setStartDate sizes the grid from the order's start and end times.
 * setStartDate builds a new SelectTimeWeekBlockData, publishes it and calls loadWeek. loadWeek
 * asks the server for one week's busy times, and the response is merged into the same block data
 * before it is re-published. Selection callbacks from the block data keep selectedBlocks and
 * selectionMode in step, until clearSelection resets them.
 */
package app.schedule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.DateUtils2
import ce.endpoints.ApiUrl
import app.proto.time.CourseTimeBean
import app.adjusttime.BlockRequest
import app.adjusttime.BlockResponse
import app.net.request.ProtobufRequest
import app.net.request.ProtoRequest
import app.selecttime.SelectTimeWeekBlockData
import java.util.Calendar
import kotlin.math.ceil

class ScheduleViewModel : ViewModel(), SelectTimeWeekBlockData.OnSelectionListener {

    /**
     * Keeps the raw timestamp given to setStartDate, not truncated to midnight, and is used as the
     * reference time whenever unavailable times are applied.
     */
    val todayCalendar: Calendar = Calendar.getInstance()
    /**
     * Local midnight of the start date; loadWeek reads it as the start of the week window.
     */
    private val startDateCalendar: Calendar = Calendar.getInstance()

    var classType = 0
        private set
    var studentId = ""
        private set
    var teacherId = ""
        private set
    var orderCourseId = ""
        private set
    var lessonTotal = 0
        private set
    private var startTime = 0L
    private var endTime = 0L

    private val mutableBlockData = MutableLiveData<SelectTimeWeekBlockData>()
    val blockData: LiveData<SelectTimeWeekBlockData> = mutableBlockData

    private val mutableStartDate = MutableLiveData<Calendar>()
    val startDate: LiveData<Calendar> = mutableStartDate

    private val mutableStartDateText = MutableLiveData("")
    val startDateText: LiveData<String> = mutableStartDateText

    private val mutableSelectionMode = MutableLiveData<Boolean>()
    val selectionMode: LiveData<Boolean> = mutableSelectionMode

    /**
     * Holds a copy of the listener's list, not the list itself, so later changes inside the block
     * data show up only on the next callback.
     */
    val selectedBlocks = ArrayList<SelectTimeWeekBlockData.TimeBlockData>()

    /**
     * Only stores values; nothing is recomputed until setStartDate runs.
     */
    fun setOrderInfo(
        orderCourseId: String,
        teacherId: String,
        studentId: String,
        classType: Int,
        startTime: Long,
        endTime: Long,
        lessonTotal: Int
    ) {
        this.orderCourseId = orderCourseId
        this.teacherId = teacherId
        this.studentId = studentId
        this.classType = classType
        this.startTime = startTime
        this.endTime = endTime
        this.lessonTotal = lessonTotal
    }

    fun setStartDate(timestamp: Long) {
        todayCalendar.timeInMillis = timestamp
        setToStartOfDay(startDateCalendar, timestamp)
        mutableStartDate.value = startDateCalendar
        // This local shadows the startTime field. The block count below uses the field through
        // this.startTime.
        val startTime = startDateCalendar.timeInMillis
        // 以 45 分钟为一个时间块
        val blockCount = ceil(
            (endTime - this.startTime) / 1000L / 60L / 45.0f
        ).toInt()
        val data = SelectTimeWeekBlockData(startTime, blockCount)
        data.lock()
        // The block data is filled once with an empty response so the grid has a state before the
        // network result from loadWeek arrives.
        data.applyUnavailableTimes(timestamp, BlockResponse())
        data.setOnSelectionListener(this)
        mutableBlockData.value = data
        mutableStartDateText.value = DateUtils2.dateFormat.format(startDateCalendar.time)
        loadWeek()
    }

    fun loadWeek() {
        val weekStart = startDateCalendar.timeInMillis
        // Calendar.add on DATE moves seven calendar days, so the end stays at midnight across a
        // daylight-saving change.
        val weekEnd = Calendar.getInstance().apply {
            timeInMillis = weekStart
            add(Calendar.DATE, 7)
        }.timeInMillis
        fetchBlockData(weekStart, weekEnd)
    }

    fun fetchBlockData(startTime: Long, endTime: Long) {
        val timeRange = CourseTimeBean().apply {
            this.startTime = startTime
            this.endTime = endTime
        }
        val request = BlockRequest().apply {
            this.timeRange = timeRange
            this.classType = this@ScheduleViewModel.classType
            this.studentId = this@ScheduleViewModel.studentId
            this.teacherId = this@ScheduleViewModel.teacherId
        }
        val httpRequest = ProtobufRequest(ApiUrl.CLASS_HOUR_ADJUST_TIME.urlConfig)
        httpRequest.setBody(request)
        httpRequest.setCallback(object : ProtoRequest<BlockResponse?>() {
            override fun onBeforeResponse(response: BlockResponse?) {
                // If setStartDate has never published block data, the response is dropped. Setting
                // the same instance again is what notifies observers of the in-place change.
                mutableBlockData.value?.apply {
                    applyUnavailableTimes(todayCalendar.timeInMillis, response)
                    mutableBlockData.value = this
                }
            }
        })
        httpRequest.send()
    }

    override fun onSelectionChanged(
        weekBlockData: SelectTimeWeekBlockData,
        selectedBlockList: ArrayList<SelectTimeWeekBlockData.TimeBlockData>
    ) {
        selectedBlocks.clear()
        selectedBlocks.addAll(selectedBlockList)
        // Set to true on every callback, whatever the list size.
        mutableSelectionMode.value = true
    }

    fun clearSelection() {
        selectedBlocks.clear()
        mutableSelectionMode.value = false
    }

    /**
     * Truncates to midnight in the calendar's own time zone. For example, 15:42:10.500 becomes
     * 00:00:00.000 on the same day.
     */
    fun setToStartOfDay(calendar: Calendar, timestamp: Long) {
        calendar.timeInMillis = timestamp
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
    }
}
