package app.selecttime

/**
 * A cell of the week time-block grid: its column (block of the day) and row (day).
 */
data class BlockPosition(var colIdx: Int, var rowIdx: Int) {

    fun set(colIdx: Int, rowIdx: Int) {
        this.colIdx = colIdx
        this.rowIdx = rowIdx
    }
}
