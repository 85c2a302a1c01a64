/*
 * Supplies BaseRandomSource with the calling thread's own Random instance from RandomStorage.
 */
package app.random

import java.util.Random

class ThreadLocalRandomSource : BaseRandomSource() {
    private val random = RandomStorage()
    override fun getRandom(): Random {
        return random.get()
    }
}
