package app.debug

import app.log.Logger
import app.bi.BiExtraInfo
import app.logging.Analytics

/**
 * Debug helpers the settings screen reaches by its hidden tap.
 */
object DebugTool {

    private const val TAG = "DebugTool"

    /**
     * Uploads the app's log now: a record marked with [tag] is added, then everything the log
     * holds is sent (records that fail to send stay for the next upload).
     */
    @JvmStatic
    fun uploadLog(tag: String?) {
        Logger.i(TAG, "log upload requested: $tag")
        Analytics.logEvent("o_upload_log", BiExtraInfo.EventParams().put("tag", tag ?: "").build())
        Analytics.flush()
    }
}
