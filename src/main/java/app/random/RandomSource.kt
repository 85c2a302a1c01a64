/*
 * Abstract integer source whose companion object is itself a RandomSource, forwarding every
 * nextInt to one implementation created from RandomSourceFactory.default.
 */
package app.random

import app.math.RandomSourceFactory

abstract class RandomSource {
    abstract fun nextInt(): Int

    companion object DefaultRandomSource : RandomSource() {
        private val implementation = RandomSourceFactory.default.create()

        override fun nextInt(): Int {
            return implementation.nextInt()
        }
    }
}
