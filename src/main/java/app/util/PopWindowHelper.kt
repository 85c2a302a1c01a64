package app.util

/**
 * Decides whether the start screen opens the pop window ("/mod_tst/POPWINDOW") before the next
 * page. It is shown at most once per process: later start screens of the same run skip it.
 */
object PopWindowHelper {
    private var shownInProcess = false

    @JvmStatic
    fun shouldShowPopWindow(): Boolean {
        if (shownInProcess) {
            return false
        }
        shownInProcess = true
        return true
    }
}
