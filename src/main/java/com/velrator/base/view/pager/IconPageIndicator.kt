package com.velrator.base.view.pager

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.ui.pager.PageIndicator

/**
 * A row of page icons under a ViewPager; the icon of the current page is selected. The icons come
 * from the pager's adapter when it is a [PageIndicator] (one per item, so a looping adapter still
 * gets one icon per real page).
 */
class IconPageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), ViewPager.OnPageChangeListener {

    private var viewPager: ViewPager? = null
    private var listener: ViewPager.OnPageChangeListener? = null

    init {
        orientation = HORIZONTAL
    }

    fun setViewPager(pager: ViewPager) {
        viewPager?.removeOnPageChangeListener(this)
        viewPager = pager
        pager.addOnPageChangeListener(this)
        notifyDataSetChanged()
    }

    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?) {
        this.listener = listener
    }

    /**
     * Rebuilds the icons from the adapter.
     */
    fun notifyDataSetChanged() {
        removeAllViews()
        val pager = viewPager ?: return
        val indicator = pager.adapter as? PageIndicator ?: return
        for (i in 0 until indicator.itemCount) {
            addView(indicator.getIndicatorIcon(context, this))
        }
        select(pager.currentItem)
    }

    private fun select(position: Int) {
        if (childCount == 0) return
        val current = position % childCount
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == current
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        listener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        select(position)
        listener?.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        listener?.onPageScrollStateChanged(state)
    }
}
