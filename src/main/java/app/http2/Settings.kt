/*
 * Holds up to ten integer settings indexed by id in a fixed array. A bitmask records which ids
 * were set, because unset slots also hold 0. The set method ignores out-of-range ids, merge copies
 * only the ids set in another instance, and the typed getters fall back to defaults for ids never
 * set.
 */
package app.http2

/** Settings describe characteristics of the sending peer, which receivers use.  */
internal class Settings {
    /** bit N is set iff `values[N]` exists. */
    private var flags: Int = 0
    private val values = IntArray(10)

    /** Returns -1 if unset. */
    fun getHeaderTableSize(): Int {
        // Id 1 maps to mask bit 2, which is 1 shl 1.
        return if (flags and 2 != 0) values[1] else -1
    }

    operator fun get(id: Int): Int {
        // Returns 0 for an id that was never set, so call isSet first when 0 is a valid value.
        return values[id]
    }

    fun set(id: Int, value: Int): Settings {
        if (id < 0 || id >= values.size) {
            return this  // Discard unknown settings.
        }

        val bit = 1 shl id
        flags = flags or bit
        values[id] = value

        return this
    }

    /**
     * Ids set in other overwrite this instance's values; ids unset in other are left unchanged.
     */
    fun merge(other: Settings) {
        for (i in 0 until 10) {
            if (other.isSet(i)) set(i, other.get(i))
        }
    }

    fun isSet(id: Int): Boolean {
        val bit = 1 shl id
        return flags and bit != 0
    }

    fun size(): Int {
        // One bit per set id, so flags 0b10010 (ids 1 and 4) gives 2.
        return Integer.bitCount(flags)
    }

    fun getInitialWindowSize(): Int {
        // Falls back to 65535 when id 7 was never set.
        return (if (flags and 128 /* 1 << 7 */ != 0) values[7] else 65535)
    }

    fun getMaxFrameSize(defaultValue: Int): Int {
        return if (flags and 32 /* 1 << 5 */ != 0) values[5] else defaultValue
    }

    fun getMaxConcurrentStreams(): Int {
        return if (flags and 16 /* 1 << 4 */ != 0) values[4] else Integer.MAX_VALUE
    }
}
