/*
 * Fades a TextView's text color as another TextView in the same CoordinatorLayout moves. The
 * behavior depends on any TextView sibling, and each time that sibling changes, its y offset,
 * measured in its own heights, sets the alpha of a fixed RGB color.
 */
package com.velrator.liveparent.mod_course.view.behavior

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * <pre>
 * Func： 文本 透明度变化
 * </pre>
 */
class TextTransferBehavior(context: Context?, attrs: AttributeSet?) : CoordinatorLayout.Behavior<TextView>(context, attrs) {

    override fun layoutDependsOn(parent: CoordinatorLayout, child: TextView, dependency: View): Boolean {
        return dependency is TextView
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: TextView, dependency: View): Boolean {
        // Dividing by height gives 0 at y = 0 and 1 after a move of one full height; y = 50 with
        // height 100 gives 0.5, so alpha is (255 - 127.5).toInt() = 127.
        var scale = dependency.y / dependency.height
        // The cap at 1 keeps the alpha from dropping below 0 once the dependency has moved more
        // than its height.
        scale = if (scale >= 1) 1f else scale
        val color = Color.argb((255 - 255 * scale).toInt(), 63, 81, 181)
        child.setTextColor(color)
        return true
    }
}
