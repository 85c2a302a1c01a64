package com.velrator.base.view.pager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that turns to the next page every interval once started (after the last page it goes
 * back to the first). stop() ends it; detaching from the window stops it too.
 */
class AutoSlidePager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private val handler = Handler(Looper.getMainLooper())
    private var interval = 0L
    private val slide = object : Runnable {
        override fun run() {
            val count = adapter?.count ?: 0
            if (count > 1) {
                currentItem = (currentItem + 1) % count
            }
            handler.postDelayed(this, interval)
        }
    }

    fun start(interval: Long) {
        stop()
        this.interval = interval
        if (interval > 0) {
            handler.postDelayed(slide, interval)
        }
    }

    fun stop() {
        handler.removeCallbacks(slide)
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }
}
