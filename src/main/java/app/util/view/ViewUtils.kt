package app.util.view

import android.view.View

/**
 * Visibility and padding helpers for views; a null view is left alone.
 */
object ViewUtils {

    /** Sets [View.GONE]. */
    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.GONE
    }

    /** Sets [View.VISIBLE]. */
    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    /** Sets [View.INVISIBLE]: hidden, keeping its space. */
    @JvmStatic
    fun invisible(view: View?) {
        view?.visibility = View.INVISIBLE
    }

    /** [View.VISIBLE] when [visible], [View.GONE] otherwise. */
    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Whether the view is there and [View.VISIBLE]. */
    @JvmStatic
    fun isVisible(view: View?): Boolean = view != null && view.visibility == View.VISIBLE

    /** Sets all four paddings, in pixels. */
    @JvmStatic
    fun setPadding(view: View?, left: Int, top: Int, right: Int, bottom: Int) {
        view?.setPadding(left, top, right, bottom)
    }
}
