/*
 * Draws and edits a week grid of time blocks held in blockData, with daysPerWeek columns and
 * blocksPerDay rows. Each cell is filled by its state: selected, unselectable, locked or
 * transparent. Drawing goes in layers: cells first, then column lines, then alternating dashed and
 * solid row lines, and last the extra lines gathered during the cell pass. A tap that starts and
 * ends on the same cell without vertical drag beyond the touch slop is passed to
 * blockData.selectPosition. init must read attributes before applyPadding, because the padding
 * uses blockUnitHeight.
 */
package com.velrator.liveparent.mod_course.view.timetable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import app.course.Colors
import app.course.Dimens
import app.course.Styleables
import app.selecttime.BlockPosition
import app.selecttime.SelectTimeWeekBlockData
import app.time.TimeUtil

/**
 * <pre>
 * Func： 表格部分 View
 * </pre>
 */

class SelectTimeWeekBlockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    /**
     * A segment recorded during the cell pass and drawn last, so it covers the grid line at the
     * same place.
     */
    private data class ExtraLine(val color: Int, val start: Point, val end: Point)

    private var touchSlop: Int = 0
    /**
     * Only y is read later, to measure vertical drift.
     */
    private val touchDownPoint = PointF()
    private val solidPaint = Paint()
    private val dashPaint = Paint()
    private val fillPaint = Paint()
    private val cellRect = Rect()
    private var lineWidth: Float = 0f
    @Px
    var blockUnitHeight: Int = 0
    private var blockWidth: Int = 0
    private var selectedColor: Int = 0
    private var defaultColor: Int = 0
    private var disabledColor: Int = 0
    private var lineColor: Int = 0
    var blockData = SelectTimeWeekBlockData(TimeUtil.now())
        set(data) {
            // Assigning new data redraws but does not request layout, so data with different row
            // or day counts keeps the old measured height and blockWidth.
            field = data
            invalidate()
        }
    private var onlyWatch = false

    // onlyWatch 标志下，无需计算选处理中的位置
    private var selection = BlockPosition(-1, -1)
    /**
     * Cleared and rebuilt on every onDraw.
     */
    private val extraLines = ArrayList<ExtraLine>()

    init {
        readAttributes(context, attrs)
        initPaints()
        applyPadding()
    }

    /**
     * Subtracts the top padding and divides by the row height, then clamps to 0..blocksPerDay-1;
     * with paddingTop 12 and 24 px rows, y = 60 gives row 2. A null event gives 0.
     */
    fun rowAt(event: MotionEvent?): Int {
        event?.let {
            val index = (event.y.toInt() - paddingTop) / blockUnitHeight
            return when {
                index < 0 -> 0
                index >= blockData.blocksPerDay -> blockData.blocksPerDay - 1
                else -> index
            }
        }
        return 0
    }

    /**
     * Same as rowAt but for x. blockWidth is set only in onMeasure, so this must not run before
     * the first measure, or the integer division throws.
     */
    fun columnAt(event: MotionEvent?): Int {
        event?.let {
            val index = (event.x.toInt() - paddingLeft) / blockWidth
            return when {
                index < 0 -> 0
                index >= blockData.daysPerWeek -> blockData.daysPerWeek - 1
                else -> index
            }
        }
        return 0
    }

    /**
     * Adds half a row to the current top and bottom padding, and each further call adds another
     * half row.
     */
    fun applyPadding() {
        setPadding(paddingLeft, paddingTop + blockUnitHeight / 2,
                paddingRight, paddingBottom + blockUnitHeight / 2)
    }

    fun readAttributes(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val attributes = context.obtainStyledAttributes(attrs, Styleables.SelectTimeWeekBlockView)
            blockUnitHeight = attributes.getDimensionPixelSize(Styleables.SelectTimeWeekBlockView_block_height,
                    context.resources.getDimensionPixelSize(Dimens.dimen_24))
            attributes.recycle()
        }
        // These colors come from resources, not from view attributes.
        selectedColor = ContextCompat.getColor(context, Colors.blue_00aafa)
        defaultColor = Color.parseColor("#D5E2F9")
        disabledColor = ContextCompat.getColor(context, Colors.gray_f0f0f0)
        lineColor = ContextCompat.getColor(context, Colors.gray_f6f6f6)
        lineWidth = context.resources.getDimension(Dimens.dimen_1)
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * The checks run in order, so a block that is both selected and locked shows selectedColor.
     */
    fun colorOf(timeBlock: SelectTimeWeekBlockData.TimeBlockData) = when {
        blockData.isSelected(timeBlock) -> selectedColor
        blockData.isUnselectable(timeBlock) -> disabledColor
        blockData.isBlockLocked(timeBlock) -> defaultColor
        else -> Color.TRANSPARENT
    }

    fun initPaints() {
        solidPaint.style = Paint.Style.STROKE
        solidPaint.isAntiAlias = true
        solidPaint.strokeWidth = lineWidth

        dashPaint.style = Paint.Style.STROKE
        dashPaint.isAntiAlias = true
        dashPaint.strokeWidth = lineWidth
        // Dashes are 12 px on and 4 px off.
        dashPaint.pathEffect = DashPathEffect(floatArrayOf(12f, 4f), 0f)

        fillPaint.style = Paint.Style.FILL
        fillPaint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        val startX = paddingLeft
        val startY = paddingTop
        val bottom = height - paddingBottom
        val endX = width - paddingRight
        // The range is inclusive, so it yields blocksPerDay + 1 boundaries, including the top and
        // bottom edges.
        val rows = 0..blockData.blocksPerDay
        extraLines.clear()
        for (d in 0 until blockData.daysPerWeek) {
            for (r in 0 until blockData.blocksPerDay) {
                // weekTimeBlockList is indexed by [day][row].
                val block = blockData.weekTimeBlockList[d][r]
                val color = colorOf(block)
                cellRect.left = d * blockWidth + startX
                cellRect.top = startY + r * blockUnitHeight
                cellRect.right = cellRect.left + blockWidth
                cellRect.bottom = cellRect.top + blockUnitHeight
                fillPaint.color = color
                canvas.drawRect(cellRect, fillPaint)
                // Between vertically adjacent selected cells, the row line is redrawn in
                // selectedColor so the run looks like one bar; unselectable cells next to each
                // other across days get their column line redrawn in lineColor in the same way.
                if (blockData.isSelected(block)) {
                    if (r > 0) {
                        if (blockData.isSelected(blockData.weekTimeBlockList[d][r - 1])) {
                            extraLines += ExtraLine(selectedColor,
                                    Point(cellRect.left, cellRect.top),
                                    Point(cellRect.right, cellRect.top))
                        }
                    }
                } else if (blockData.isUnselectable(block)) {
                    if (d > 0) {
                        if (blockData.isUnselectable(blockData.weekTimeBlockList[d - 1][r])) {
                            extraLines += ExtraLine(lineColor,
                                    Point(cellRect.left, cellRect.top),
                                    Point(cellRect.left, cellRect.bottom))
                        }
                    }
                }
            }
        }

        solidPaint.color = disabledColor
        // Only the left edge of each column is drawn, so there is no line at the right edge of the
        // last column.
        for (d in 0 until blockData.daysPerWeek) {
            val x = startX + blockWidth * d
            canvas.drawLine(x.toFloat(), startY.toFloat(), x.toFloat(), bottom.toFloat(), solidPaint)
        }

        dashPaint.color = disabledColor
        for (r in rows) {
            val y = startY + blockUnitHeight * r
            // Even boundaries are dashed and odd ones solid: the top edge (0) is dashed, boundary
            // 1 is solid, and so on.
            val paint = if (r % 2 == 0) dashPaint else solidPaint
            canvas.drawLine(startX.toFloat(), y.toFloat(), endX.toFloat(), y.toFloat(), paint)
        }

        // These run after the grid so they cover the lines just drawn.
        extraLines.forEach { line ->
            solidPaint.color = line.color
            canvas.drawLine(line.start.x.toFloat(), line.start.y.toFloat(),
                    line.end.x.toFloat(), line.end.y.toFloat(), solidPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The height comes from the row count plus padding. blockWidth splits the content width
        // evenly, so 700 px over 7 days gives 100 px, and any remainder is left empty at the
        // right.
        val height = paddingTop + paddingBottom +
                blockUnitHeight * blockData.blocksPerDay
        blockWidth = (measuredWidth - paddingLeft - paddingRight) / blockData.daysPerWeek
        setMeasuredDimension(measuredWidth, height)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // In view-only mode every event goes straight to View's own handling.
        if (onlyWatch) {
            return super.onTouchEvent(event)
        }
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownPoint.set(event.x, event.y)
                // Returning true on DOWN keeps the rest of the gesture coming to this view.
                selection.set(rowAt(event), columnAt(event))
                return true
            }

            // A cell is selected only if the gesture ends in the same cell it started in and no
            // vertical drag cleared the selection. CANCEL only clears the selection.
            MotionEvent.ACTION_CANCEL -> selection.set(-1, -1)
            MotionEvent.ACTION_UP -> {
                performClick()
                // After a drag or a cancel, selection holds (-1, -1), which rowAt and columnAt
                // never return, so nothing is selected.
                val p = BlockPosition(rowAt(event), columnAt(event))
                if (p == selection)
                    blockData.selectPosition(p)
            }
            MotionEvent.ACTION_MOVE -> {
                // Only vertical drift clears the selection; a horizontal move into another column
                // still fails the check on UP.
                val offset = Math.abs(event.y - touchDownPoint.y)
                if (offset > touchSlop)
                    selection.set(-1, -1)
            }
        }
        return super.onTouchEvent(event)
    }

    fun setOnlyWatch(isOnlyWatch: Boolean) {
        onlyWatch = isOnlyWatch
    }
}
