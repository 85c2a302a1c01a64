/*
 * Gives each thread its own java.util.Random, created on that thread's first get.
 */
package app.random

import java.util.Random

class RandomStorage : ThreadLocal<Random>() {
    public override fun initialValue(): Random {
        return Random()
    }
}
