package common.screen

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Screen and window sizes in pixels.
 */
object ScreenUtils {

    @JvmStatic
    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** The width of the activity window the context belongs to; 0 when it has none (yet). */
    @JvmStatic
    fun windowWidth(context: Context): Int {
        var c: Context? = context
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        return (c as? Activity)?.window?.decorView?.width ?: 0
    }
}
