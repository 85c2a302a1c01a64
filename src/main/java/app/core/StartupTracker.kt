package app.core

import app.log.Logger

/**
 * Counts what happens on the start screen's network check: network errors (with the time and the
 * kind of error), retries and exits. [StartupReporter][app.report.StartupReporter] reads it when the
 * start finishes.
 */
class StartupTracker private constructor() {
    var networkErrorCount = 0
        private set
    var retryCount = 0
        private set
    var exitCount = 0
        private set
    var lastNetworkErrorTime = 0L
        private set
    var lastNetworkErrorType = 0
        private set

    fun onNetworkError(time: Long, type: Int) {
        networkErrorCount++
        lastNetworkErrorTime = time
        lastNetworkErrorType = type
        Logger.w("StartupTracker", "network error type=$type at $time, count=$networkErrorCount")
    }

    fun onRetry() {
        retryCount++
        Logger.i("StartupTracker", "retry $retryCount")
    }

    fun onExit() {
        exitCount++
        Logger.i("StartupTracker", "exit after $networkErrorCount network errors")
    }

    /** Starts counting afresh, after a report. */
    fun reset() {
        networkErrorCount = 0
        retryCount = 0
        exitCount = 0
        lastNetworkErrorTime = 0L
        lastNetworkErrorType = 0
    }

    companion object {
        @JvmStatic
        val instance: StartupTracker by lazy { StartupTracker() }
    }
}
