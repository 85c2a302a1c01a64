/*
 * Builds a BannerView subclass that supplies its own layout resource and, when the base asks for
 * an interval reset, writes 3000 into BannerView.interval.
 */
package com.velrator.liveparent.mod_course.view.banner

import android.content.Context
import android.util.AttributeSet
import app.banner.BannerView
import app.course.calendar.Layouts

class LearnCenterBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null
                                                      , style: Int = 0) : BannerView(context, attrs, style) {
    override fun resetInterval() {
        // interval is reached through the class rather than the instance, so the value is shared
        // by every BannerView, not only this one.
        BannerView.interval = 3000
    }

    override fun getLayoutID(): Int {
        return Layouts.lc_view_banner
    }
}
