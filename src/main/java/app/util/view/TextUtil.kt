package app.util.view

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** Text helpers for views. */
object TextUtil {

    /** The styled text of an HTML snippet; null gives empty text. */
    @JvmStatic
    fun fromHtml(html: String?): Spanned = HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
}
