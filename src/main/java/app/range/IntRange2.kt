/*
 * Closed integer range with step 1, built on IntStepProgression, which reports start and
 * endInclusive from its first and last values.
 */
package app.range

class IntRange2(start: Int, endInclusive: Int) :
        IntStepProgression(start, endInclusive, 1), BoundedRange<Int> {

    override val start: Int get() = first

    override val endInclusive: Int get() = last

    override fun contains(value: Int): Boolean = first <= value && value <= last

    override fun isEmpty(): Boolean = first > last

    /**
     * Any two empty ranges are equal whatever their bounds, so 5..2 equals 1..0; this matches the
     * shared empty hash of -1.
     */
    override fun equals(other: Any?): Boolean =
            other is IntRange2 && (isEmpty() && other.isEmpty() ||
                    first == other.first && last == other.last)

    override fun hashCode(): Int = if (isEmpty()) -1 else (31 * first + last)

    override fun toString(): String = "$first..$last"

    companion object {
        val EMPTY: IntRange2 = IntRange2(1, 0)
    }
}
