/*
 * A horizontal, vertically centred row that inflates item_class_hour_line into itself. Orientation
 * and gravity are set before the inflate, so the inflated children are laid out by these settings.
 */
package com.velrator.qingqingbase.view.v2

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import ce.wg.LayoutRes2

/**
 * 小时流水部分-一行：左边标题 (tv_title)，右边内容 (tv_value)
 */
class ItemClassHourLine @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(context).inflate(LayoutRes2.item_class_hour_line, this)
    }
}
