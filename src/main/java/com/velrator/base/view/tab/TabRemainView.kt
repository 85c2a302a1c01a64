package com.velrator.base.view.tab

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.velrator.liveparent.R

/**
 * A tab with an icon, a text, a number badge and a plain "remain" dot. The layout gives the parts
 * the ids tab_icon, tab_text, tab_badge and tab_remain; missing parts are skipped.
 */
class TabRemainView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val iconView: ImageView? get() = findViewById(R.id.tab_icon)
    private val textView: TextView? get() = findViewById(R.id.tab_text)
    private val badgeView: TextView? get() = findViewById(R.id.tab_badge)
    private val remainView: View? get() = findViewById(R.id.tab_remain)

    fun setIcon(iconRes: Int) {
        iconView?.setImageResource(iconRes)
    }

    fun setText(text: CharSequence?) {
        textView?.text = text
    }

    fun setTextColor(colors: ColorStateList?) {
        if (colors != null) {
            textView?.setTextColor(colors)
        }
    }

    /**
     * Shows the bare dot (and hides the number), or hides both.
     */
    fun setRemainVisible(visible: Boolean) {
        remainView?.visibility = if (visible) View.VISIBLE else View.GONE
        badgeView?.visibility = View.GONE
    }

    /**
     * Shows a number badge, "99+" above 99; 0 or less hides it.
     */
    fun setBadgeCount(count: Int) {
        if (count <= 0) {
            badgeView?.visibility = View.GONE
            return
        }
        setBadgeText(if (count > 99) "99+" else count.toString())
    }

    fun setBadgeText(text: String?) {
        val badge = badgeView ?: return
        remainView?.visibility = View.GONE
        badge.text = text
        badge.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
