package common.widget

import android.view.View
import android.view.ViewGroup

/**
 * Enabled state of compound views.
 */
object EnableHelper {

    /** Sets every view inside the group, at any depth, to enabled or disabled. */
    @JvmStatic
    fun setChildrenEnabled(group: ViewGroup, enabled: Boolean) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            child.isEnabled = enabled
            if (child is ViewGroup) setChildrenEnabled(child, enabled)
        }
    }

    /** Gives a compound view's parts the view's own enabled state. */
    @JvmStatic
    fun setEnabledState(view: View, enabled: Boolean) {
        if (view is ViewGroup) setChildrenEnabled(view, enabled)
    }
}
