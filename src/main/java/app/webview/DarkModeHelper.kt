package app.webview

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.View
import app.util.BuildUtil
import app.log.Logger

/**
 * 深色模式辅助类。
 */
object DarkModeHelper {

    /**
     * 在系统处于深色模式时，为指定 View 关闭 Force Dark。
     *
     * <p>仅在以下条件同时满足时生效：
     * <ul>
     *   <li>BuildUtil.isSupported() 为 true 且系统版本 &gt; 28</li>
     *   <li>系统 UI 处于夜间模式（UI_MODE_NIGHT_YES）</li>
     * </ul>
     *
     * @param context Context，用于获取 UiModeManager
     * @param view    目标 View
     */
    fun applyForceDark(context: Context, view: View) {
        // Above P means API 29 or later, where View.setForceDarkAllowed exists.
        if (BuildUtil.isSupported() && BuildUtil.sdkInt() > Build.VERSION_CODES.P) {
            val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            // Reads the night mode from the current Configuration.
            if ((context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                try {
                    // Called by reflection. If the call fails, the error is only logged and the
                    // view is left unchanged.
                    val method = View::class.java.getMethod("setForceDarkAllowed", Boolean::class.javaPrimitiveType)
                    method.invoke(view, false)
                } catch (e: Exception) {
                    Logger.e(e)
                }
            }
        }
    }
}
