/*
 * A tab label view that combines a text, an icon and an unread-count badge, each looked up from
 * the inflated children. Every setter is null-safe, so calls made before inflation finishes are
 * silently ignored.
 */
package com.velrator.liveparent.mod_order.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.orderres.R
import ce.tab.TabDesc
import common.view.setVisible
import com.velrator.base.view.badge.StrokeBadgeView

class TagCountView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    @JvmField
    var tagText: TextView? = null
    @JvmField
    var tagIcon: ImageView? = null
    @JvmField
    var unreadBadge: StrokeBadgeView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        tagText = findViewById(R.id.tab_text)
        tagIcon = findViewById(R.id.tab_icon)
        unreadBadge = findViewById(R.id.tv_unread_numbers)
    }

    /**
     * 设置tab文本
     */
    fun setTagName(tagName: String) {
        tagText?.text = tagName
    }

    /**
     * 设置tab文本字体颜色
     */
    fun setTextColor(color: Int) {
        tagText?.setTextColor(color)
    }

    /**
     * 设置tab icon
     */
    fun setTagIcon(res: Int) {
        tagIcon?.setBackgroundResource(res)
    }

    /**
     * A TabDesc tag also applies its text and icon, hiding the text when it is null or empty and
     * the icon when it is null; any other tag is only stored.
     */
    override fun setTag(tag: Any?) {
        super.setTag(tag)
        (tag as? TabDesc)?.let {
            tagText?.text = it.text
            tagText?.setVisible(!it.text.isNullOrEmpty())
            tagIcon?.setImageDrawable(it.icon)
            tagIcon?.setVisible(it.icon != null)
        }
    }

    fun setMaxCount(count: Int) {
        // A zero or negative cap leaves the badge's current maximum untouched.
        if (count > 0) {
            unreadBadge?.setMaxPlusCount(count)
        }
    }

    fun setRemainMode(remainMode: Int) {
        unreadBadge?.setMeasureMode(remainMode)
    }

    fun updateBadgeCount(count: Int) {
        unreadBadge?.setBadgeCount(count)
        // The badge shows only for positive counts, so 0 or a negative count hides it.
        unreadBadge?.setVisible(count > 0)
    }

}
