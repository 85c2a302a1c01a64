/*
 * Builds a seven-day grid of fixed 45-minute time blocks starting at beginDateTime, marks blocks
 * as unavailable, and tracks one selection of requireBlockCount consecutive blocks within a single
 * day. The constructor fills weekTimeBlockList through initBlocks, and every block starts
 * selectable. applyUnavailableTimes then rewrites block states, so it should run before
 * selectPosition; selectPosition reads those states. selectPosition replaces the contents of
 * selectedBlocks and reports the change to the registered listener.
 */
package app.selecttime

import app.proto.time.CourseTimeBean
import app.course.calendar.R
import app.adjusttime.BlockResponse as UnavailableTime
import ce.timepicker.ToastUtil
import app.util.DateUtils2
import java.util.Calendar

/**
 * 选择时间用的一周时间块数据结构
 * 每天按 minutesPerBlock 分钟切分时间块，一次选择 requireBlockCount 个连续时间块
 */
class SelectTimeWeekBlockData(private val beginDateTime: Long,
                                         private val requireBlockCount: Int = 1) {

    /**
     * Equality and hashing use only timeRange, never state, so selectedBlocks.contains matches
     * blocks by their time range.
     */
    class TimeBlockData (val timeRange: CourseTimeBean) {
        var state: Int = STATE_SELECTABLE

        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> return true
                other !is TimeBlockData -> return false
                this.timeRange == other.timeRange -> true
                else -> false
            }
        }

        override fun hashCode(): Int {
            return this.timeRange.hashCode()
        }

        override fun toString(): String {
            return "TimeBlockData(timeRange=$timeRange)"
        }
    }

    interface OnSelectionListener {
        fun onSelectionChanged(data: SelectTimeWeekBlockData, blocks: ArrayList<TimeBlockData>)
    }
    /**
     * With 45 minutes, 1440 / 45 gives exactly 32 blocks per day, so each day spans a full 24
     * hours.
     */
    private var minutesPerBlock = 45
    var blocksPerDay = 0 // 1440 / minutesPerBlock
        private set
    private val beginDateCalendar: Calendar = Calendar.getInstance()
    val daysPerWeek = 7 // 一周7天
    /**
     * The outer index is the day (rowIdx), and the inner index is the block within that day
     * (colIdx).
     */
    val weekTimeBlockList = ArrayList<ArrayList<TimeBlockData>>()
    /**
     * The listener receives this same list instance, so a later selection clears and refills the
     * list the listener already holds.
     */
    private val selectedBlocks = ArrayList<TimeBlockData>()
    private var listener: OnSelectionListener? = null
    private var locked = false
    /**
     * The grid exists as soon as the object is constructed, so callers can index weekTimeBlockList
     * right away.
     */
    init {
        initBlocks()
    }

    fun setOnSelectionListener(listener: OnSelectionListener) {
        this.listener = listener
    }

    /**
     * A null argument leaves all states unchanged. Otherwise every block is re-evaluated, so a
     * repeated call can reset earlier states to selectable. The expiry check runs first, so a past
     * block gets STATE_UNAVAILABLE even if it also overlaps an entry.
     */
    fun applyUnavailableTimes(timestampNow: Long, unavailableTimes : UnavailableTime?) {
        if(unavailableTimes == null){
            return
        }
        for(weekBlocks in weekTimeBlockList){
            for (block in weekBlocks){
                if(block.timeRange.startTime < timestampNow){
                    // 过期时间
                    block.state = STATE_UNAVAILABLE
                    continue
                }

                // With a null or empty list, every unexpired block is selectable. Otherwise a block
                // stays selectable only if no entry overlaps it, and the first overlap sets 3 and
                // stops the scan.
                if(unavailableTimes.unavailableTime?.isNotEmpty() == true){
                    for(unavailableBlock in unavailableTimes.unavailableTime!!){
                        // 格式化结果不使用
                        DateUtils2.format(unavailableBlock)
                        if(overlapsTime(block, unavailableBlock)){
                            // 与不可用时间重叠
                            block.state = 3
                            break
                        }else{
                            block.state = STATE_SELECTABLE
                        }
                    }
                }else{
                    block.state = STATE_SELECTABLE
                }

            }
        }
    }

    fun overlapsTime(block : TimeBlockData, time: CourseTimeBean) : Boolean{
        return isOverlapping(block.timeRange, time)
    }

    /**
     * Identical start times always count as overlapping. Blocks that only touch do not: for
     * 10:00–10:45 against 10:45–11:30, the else branch gives 10:45 >= 11:30 false and 10:45 >
     * 10:45 false. For 10:00–10:45 against 10:30–11:00, 10:45 > 10:30 gives true.
     */
    fun isOverlapping(block1: CourseTimeBean, block2: CourseTimeBean): Boolean {
        if(block1.startTime == block2.startTime){
            return true
        }
        return if(block1.startTime > block2.startTime){
            block1.endTime <= block2.endTime || block2.endTime > block1.startTime
        }else{
            block1.endTime >= block2.endTime || block1.endTime > block2.startTime
        }

    }

    /**
     * All checks run before selectedBlocks is touched, so a rejected tap keeps the previous
     * selection.
     */
    fun selectPosition(position: BlockPosition) {
        val clickedBlock = weekTimeBlockList[position.rowIdx][position.colIdx]
        if (isUnselectable(clickedBlock)) {
            return
        }
        // This uses day 0's size as every day's length, which holds because initBlocks builds
        // equal days. With 32 blocks and requireBlockCount 2, colIdx 31 gives 33 > 32 and is
        // rejected.
        if ((position.colIdx + requireBlockCount) > weekTimeBlockList[0].size) {
            ToastUtil.show(R.string.select_course_time_not_compat)
            return
        }

        // Tapping any block of the current selection clears the whole selection instead of
        // reselecting.
        if (isBlockSelected(weekTimeBlockList[position.rowIdx][position.colIdx])) {
            selectedBlocks.clear()
            listener?.onSelectionChanged(this@SelectTimeWeekBlockData, selectedBlocks)
            return
        }
        for (i in 0 until requireBlockCount) {
            val b = weekTimeBlockList[position.rowIdx][position.colIdx + i]
            if (isUnselectable(b)) {
                ToastUtil.show(R.string.select_course_time_not_compat) // 包含不可选的时间块
                return
            }
        }

        selectedBlocks.clear()
        for (i in 0 until requireBlockCount) {
            selectedBlocks.add(weekTimeBlockList[position.rowIdx][position.colIdx + i])
        }
        listener?.onSelectionChanged(this@SelectTimeWeekBlockData, selectedBlocks)
    }

    fun isSelected(blockData: TimeBlockData): Boolean {
        return this.selectedBlocks.contains(blockData)
    }

    /**
     * States 2 and 3 block selection; any other value is selectable.
     */
    fun isUnselectable(timeBlockData : TimeBlockData) : Boolean{
        return timeBlockData.state == STATE_UNAVAILABLE || timeBlockData.state == 3
    }

    fun isBlockLocked(timeBlockData : TimeBlockData) : Boolean{
        // 只读取状态，始终返回 false
        if (!locked) {
            timeBlockData.state
        }
        return false
    }

    fun lock(){
        locked = true
    }

    /**
     * The cursor keeps advancing across day boundaries, so day i, block j starts at beginDateTime
     * plus (i*32 + j)*45 minutes, and each block's end equals the next block's start. Rebuilding
     * creates new blocks with fresh selectable states.
     */
    fun initBlocks() {
        blocksPerDay = (1440 / minutesPerBlock)
        beginDateCalendar.timeInMillis = beginDateTime
        val cursorCalendar = Calendar.getInstance()
        cursorCalendar.timeInMillis = beginDateTime
        weekTimeBlockList.clear()
        for (i in 0 until daysPerWeek) {
            val dayTimeBlockList = ArrayList<TimeBlockData>()
            weekTimeBlockList.add(dayTimeBlockList)
            for (j in 0 until blocksPerDay) {
                val courseTimeBean = CourseTimeBean()
                courseTimeBean.startTime = cursorCalendar.timeInMillis
                cursorCalendar.add(Calendar.MINUTE, minutesPerBlock)
                courseTimeBean.endTime = cursorCalendar.timeInMillis
                weekTimeBlockList[i].add(TimeBlockData(courseTimeBean))

            }
        }
    }

    fun isBlockSelected(timeBlockData: TimeBlockData): Boolean {
        return selectedBlocks.contains(timeBlockData)
    }

    /**
     * Only the constructor arguments are compared, so instances with different states or
     * selections are still equal.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> return true
            other !is SelectTimeWeekBlockData -> return false
            this.beginDateTime != other.beginDateTime -> return false
            this.requireBlockCount != other.requireBlockCount -> return false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = beginDateTime.hashCode()
        result = 31 * result + requireBlockCount
        return result
    }

    override fun toString(): String {
        return "SelectTimeWeekBlockData(beginDateTime=$beginDateTime, requireBlockCount=$requireBlockCount)"
    }

    companion object{
        /**
         * applyUnavailableTimes also assigns the literal 3 for overlaps, which isUnselectable
         * treats as unselectable too.
         */
        const val STATE_UNAVAILABLE = 2
        const val STATE_SELECTABLE = 1
    }

}
