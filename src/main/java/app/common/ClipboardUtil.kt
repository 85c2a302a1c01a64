/*
 * Puts plain text on the system clipboard through the application context.
 */
package app.common

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.velrator.base.BaseApplication

/** The system clipboard. */
object ClipboardUtil {

    /** Puts plain text on the clipboard. */
    @JvmStatic
    fun copy(text: String?) {
        // A null or non-ClipboardManager service returns without copying.
        val manager = BaseApplication.getCtx().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        // Null text becomes an empty clip.
        manager.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
    }
}
