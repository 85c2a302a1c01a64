package app.util

import android.content.pm.ApplicationInfo
import com.velrator.base.BaseApplication

/**
 * Build environment of the running app.
 */
object EnvUtil {

    /**
     * Internal test builds are the debuggable ones; only they offer the test page entry.
     */
    @JvmStatic
    fun isInternalTest(): Boolean {
        val ctx = BaseApplication.getCtx() ?: return false
        return (ctx.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }
}
