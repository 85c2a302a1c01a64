package app.ui

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.velrator.base.BaseApplication

/**
 * Turns the bracketed parts of a text (「...」 or 《...》) into clickable links.
 */
object LinkSpanUtil {
    private val LINK = Regex("[「《]([^」》]+)[」》]")

    /**
     * Each part of [text] inside 「」 or 《》 becomes a link drawn in [colorRes] without underline;
     * a click calls [onClick] with the clicked view and the link text without its brackets.
     */
    @JvmStatic
    fun makeLink(text: String, @ColorRes colorRes: Int, onClick: (View, String) -> Unit): SpannableString {
        val spannable = SpannableString(text)
        val ctx = BaseApplication.getCtx()
        val color = if (ctx != null) ContextCompat.getColor(ctx, colorRes) else 0
        for (match in LINK.findAll(text)) {
            val linkText = match.groupValues[1]
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onClick(widget, linkText)
                }

                override fun updateDrawState(ds: TextPaint) {
                    if (ctx != null) {
                        ds.color = color
                    }
                    ds.isUnderlineText = false
                }
            }, match.range.first, match.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
