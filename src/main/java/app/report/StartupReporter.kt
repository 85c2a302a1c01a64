package app.report

import android.os.Build
import android.os.Process
import android.os.SystemClock
import app.core.StartupTracker
import app.log.Logger

/**
 * Reports a finished start (a logged-in user reaching the next page) with the start screen's
 * network counts, then starts the counts afresh. The first start is counted from the process's
 * start (before Android 7, which doesn't tell it, from the reporter's first use).
 */
object StartupReporter {
    private var processStart = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Process.getStartElapsedRealtime() else SystemClock.elapsedRealtime()

    @JvmStatic
    fun report() {
        val tracker = StartupTracker.instance
        val cost = SystemClock.elapsedRealtime() - processStart
        Logger.i(
            "StartupReporter",
            "startup done in ${cost}ms, networkErrors=${tracker.networkErrorCount}, retries=${tracker.retryCount}"
        )
        tracker.reset()
        processStart = SystemClock.elapsedRealtime()
    }
}
