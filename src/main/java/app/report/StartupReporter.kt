package app.report

import app.core.StartupTracker
import app.log.Logger

/**
 * Reports a finished start (a logged-in user reaching the next page) with the start screen's
 * network counts, then starts the counts afresh.
 */
object StartupReporter {
    private var processStart = System.currentTimeMillis()

    @JvmStatic
    fun report() {
        val tracker = StartupTracker.instance
        val cost = System.currentTimeMillis() - processStart
        Logger.i(
            "StartupReporter",
            "startup done in ${cost}ms, networkErrors=${tracker.networkErrorCount}, retries=${tracker.retryCount}"
        )
        tracker.reset()
        processStart = System.currentTimeMillis()
    }
}
