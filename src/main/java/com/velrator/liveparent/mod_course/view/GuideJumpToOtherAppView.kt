/*
 * Shows a prompt that sends the user to one of two other apps, chosen by package name.
 * useStudentApp and useLearningParentApp set the package, fill the prompt text and make the view
 * visible. Any other value clears the text and hides the view. A tap calls launchApp for the
 * learning parent package and launchAppOrDownload for anything else. Taps that ClickThrottle
 * reports within 500 ms are dropped.
 */
package com.velrator.liveparent.mod_course.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.course.calendar.Ids
import app.course.calendar.Layouts
import app.launcher.ShareAppLauncher
import ce.util.ClickThrottle
import app.util.view.ViewUtils
import java.util.HashMap

/**
 * 自定义控件，用来提醒用户去其他APP观看课程
 */
class GuideJumpToOtherAppView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Created on first use, it maps a view id to its found view, so findViewById runs only once
     * per id that resolves.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Empty until a use method runs, and while empty getAppName also returns an empty string.
     */
    private var appType = ""

    private fun setAppType(value: String) {
        appType = value
        (findCachedView(Ids.tvJump) as TextView).text = when (value) {
            "com.velrator.student" -> {
                ViewUtils.show(this)
                "该课程为线下课，请至“晨光课堂”APP查看"
            }
            "com.hfjy.learningparentphone" -> {
                ViewUtils.show(this)
                "请至“星图学伴”APP查看"
            }
            else -> {
                ViewUtils.hide(this)
                ""
            }
        }
    }

    init {
        LayoutInflater.from(context).inflate(Layouts.lc_view_guide_jump_to_other_app, this)
        var tvJump = findCachedView(Ids.tvJump)

        tvJump.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The throttle key joins this view's hash code with the clicked view's, so the 500
                // ms window applies to each prompt instance separately.
                if (ClickThrottle.isFastClick("${hashCode()}-" + "${view.hashCode()}", 500)) return
                if (appType == "com.hfjy.learningparentphone") {
                    ShareAppLauncher.launchApp(context, appType, getAppName(), null)
                } else {
                    ShareAppLauncher.launchAppOrDownload(context, appType, getAppName(), null)
                }
            }
        })
    }

    fun useLearningParentApp() {
        setAppType("com.hfjy.learningparentphone")
    }

    fun useStudentApp() {
        setAppType("com.velrator.student")
    }

    /**
     * For both known values it returns the package string itself, and for anything else an empty
     * string.
     */
    fun getAppName(): String {
        when (appType) {
            "com.velrator.student" -> {
                return "com.velrator.student"
            }
            "com.hfjy.learningparentphone" -> {
                return "com.hfjy.learningparentphone"
            }
        }
        return ""
    }

    private fun findCachedView(resId: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![resId]
        if (view == null) {
            view = findViewById(resId)
            viewCache!![resId] = view
        }
        // The assertion throws if the id is missing from the inflated layout. A null entry is
        // stored but gives no benefit, because null is looked up again on the next call.
        return view!!
    }
}
