/*
 * Copies a collection into an array while tolerating an iterator that yields more or fewer
 * elements than size reported. The first overload returns a fresh, exactly sized array. The second
 * follows the toArray(array) contract: it fills the caller's array when it fits and marks the end
 * with null.
 */
@file:JvmName("f")

package ce.th

import java.util.Arrays

/**
 * Returned by the first overload for every empty collection, so callers share this one instance.
 */
@JvmField
val a : Array<Any?> = arrayOf<Any?>()

/**
 * Allocates by size and fills from the iterator. An early end trims the array with copyOf, and
 * extra elements grow it.
 */
fun a(collection: Collection<*>): Array<kotlin.Any?> {
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any?>(size)
            var i = 0
            while (true) {
                val next = i + 1
                result[i] = iterator.next()
                if (next >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // grow by about half, capped just below Int.MAX_VALUE
                    var newSize = (next * 3 + 1) ushr 1
                    // For next = 10, newSize is 31 ushr 1 = 15. When the product wraps so the
                    // result is not above next, the size jumps to 2147483645. Being already there
                    // throws OutOfMemoryError.
                    if (newSize <= next) {
                        if (next >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // The iterator ran out before the array filled, so only the first next slots
                    // are kept.
                    return Arrays.copyOf(result, next)
                }
                i = next
            }
        }
    }
    return a
}

/**
 * A null array throws NullPointerException before the collection is read.
 */
fun a(collection: Collection<*>, os: Array<Any?>?): Array<kotlin.Any?> {
    if (os == null) {
        throw NullPointerException()
    }
    val size = collection.size
    var i = 0
    if (size == 0) {
        // An empty collection still nulls the first slot, so the caller's array reads as holding
        // nothing.
        if (os.size > 0) {
            os[0] = null
        }
    } else {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            // A new array takes the caller array's component type through reflection, so the
            // result keeps its element class.
            var result: Array<Any?> = if (size <= os.size) {
                os
            } else {
                java.lang.reflect.Array.newInstance(os.javaClass.componentType, size) as Array<Any?>
            }
            while (true) {
                val next = i + 1
                result[i] = iterator.next()
                if (next >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // grow by about half, capped just below Int.MAX_VALUE
                    var newSize = (next * 3 + 1) ushr 1
                    if (newSize <= next) {
                        if (next >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    if (result === os) {
                        // the caller's array was big enough: mark the end with null
                        os[next] = null
                        return os
                    }
                    // A grown or newly made array is trimmed to exactly the elements read.
                    return Arrays.copyOf(result, next)
                }
                i = next
            }
        }
        // Reached when size was nonzero but the iterator yielded nothing.
        if (os.size > 0) {
            os[0] = null
        }
    }
    return os
}
