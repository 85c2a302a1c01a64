/*
 * Fades a title bar ConstraintLayout from transparent to opaque white as a sibling
 * ConstraintLayout moves. One scale value drives three things: the bar's background alpha, the
 * title text's alpha and whether the top line shows.
 */
package com.velrator.liveparent.mod_course.view.behavior

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.course.calendar.Ids

/**
 * 功能：根据头部背景和标题的位置来控制标题栏背景的透明度
 */

class TitleTranslucentBehavior(context: Context?, attrs: AttributeSet?) : CoordinatorLayout.Behavior<ConstraintLayout>(context, attrs) {

    /**
     * Set lazily to twice the child's bottom on the first change, then kept, so it reflects the
     * layout at that moment.
     */
    var scrollRange = 0

    override fun layoutDependsOn(parent: CoordinatorLayout, child: ConstraintLayout, dependency: View): Boolean {
        return dependency is ConstraintLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: ConstraintLayout, dependency: View): Boolean {
        if (scrollRange == 0) {
            scrollRange = child.bottom * 2
        }
        // The factor 10 makes the bar opaque after a tenth of scrollRange; bottom 100 gives a
        // range of 200, so y = 10 gives scale 0.5.
        var scale = dependency.y / scrollRange * 10
        //计算出标题的透明度
        val textView = child.findViewById<TextView>(Ids.tv_title)
        val topLineView = child.findViewById<View>(Ids.view_top_line)
        scale = if (scale >= 1) 1f else scale
        //计算标题栏的背景色
        val color = Color.argb((255 * scale).toInt(), 255, 255, 255)
        child.setBackgroundColor(color)
        textView?.setAlpha(scale)
        // The line shows only once scale has reached the cap of 1, and stays hidden for every
        // value below it.
        topLineView?.alpha = if (scale == 1f) 1f else 0f
        return true
    }
}
