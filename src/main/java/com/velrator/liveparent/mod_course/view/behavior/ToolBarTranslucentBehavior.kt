/*
 * Tints a Toolbar's background with a fixed RGB color whose alpha grows with the y position of any
 * TextView sibling in the CoordinatorLayout, from transparent at y = 0 to opaque at scrollRange.
 */
package com.velrator.liveparent.mod_course.view.behavior

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * <pre>
 * Func： 控制ToolBar色彩
 * </pre>
 */

class ToolBarTranslucentBehavior(context: Context?, attrs: AttributeSet?) : CoordinatorLayout.Behavior<Toolbar>(context, attrs) {

    var scrollRange = 0

    override fun layoutDependsOn(parent: CoordinatorLayout, child: Toolbar, dependency: View): Boolean {
        return dependency is TextView
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: Toolbar, dependency: View): Boolean {
        if (scrollRange == 0) {
            scrollRange = child.bottom * 2
        }
        // There is no factor of 10 here, so full opacity needs y to reach scrollRange; bottom 56
        // gives a range of 112, and y = 56 gives scale 0.5 and alpha 127.
        var scale = dependency.y / scrollRange
        scale = if (scale >= 1) 1f else scale
        val color = Color.argb((255 * scale).toInt(), 63, 81, 181)
        child.setBackgroundColor(color)
        return true
    }
}
