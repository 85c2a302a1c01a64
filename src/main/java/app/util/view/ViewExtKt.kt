package app.util.view

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Px


/**
 * Set a view's visibility with [View.GONE].
 *
 * @receiver which view to set the visibility attribute
 */
fun View.gone() {
    // GONE, unlike INVISIBLE, also gives up the view's space in layout.
    this.visibility = View.GONE
}


/**
 * Method for setting the margins of a View.
 * Does nothing when the view is null or its layout params carry no margins.
 *
 * @param left int margin in pixels
 * @param top int margin in pixels
 * @param right int margin in pixels
 * @param bottom int margin in pixels
 */
fun View?.setMargins2(@Px left: Int, @Px top: Int, @Px right: Int, @Px bottom: Int) {
    // Only MarginLayoutParams carry margins, so other params and a null view are left untouched.
    if (this != null && this.layoutParams is ViewGroup.MarginLayoutParams) {
        (this.layoutParams as ViewGroup.MarginLayoutParams).setMargins(left, top, right, bottom)
        // setMargins changes the existing params object in place, which the view does not notice,
        // so a layout pass is requested.
        this.requestLayout()
    }
}


/**
 * Set a view's visibility with [View.VISIBLE] or [View.GONE].
 *
 * @receiver which view to set the visibility attribute
 * @param show when it's true, sets visibility to [View.VISIBLE], otherwise sets visibility to [View.GONE]
 */
fun View.visibleOrGone(show: Boolean) {
    if (show) ViewUtils.show(this) else ViewUtils.hide(this)
}

/**
 * Set a view's visibility with [View.INVISIBLE].
 *
 * @receiver which view to set the visibility attribute
 */
fun View.invisible() {
    // INVISIBLE hides the view but keeps its space in layout.
    this.visibility = View.INVISIBLE
}


/**
 * Set a view's visibility with [View.VISIBLE] or [View.INVISIBLE].
 *
 * @receiver which view to set the visibility attribute
 * @param show when it's true, sets visibility to [View.VISIBLE], otherwise sets visibility to [View.INVISIBLE]
 */
fun View.visibleOrInvisible(show: Boolean) {
    if (show) ViewUtils.show(this) else ViewUtils.invisible(this)
}


/**
 * Test whether a view visibility attribute is [View.VISIBLE].
 *
 * @return true when the view's visibility is [View.VISIBLE], otherwise return false.
 */
fun View.isVisible(): Boolean = (this.visibility == View.VISIBLE)


/**
 * Set a view's visibility with [View.VISIBLE].
 *
 * @receiver which view to set the visibility attribute
 */
fun View.visible() {
    this.visibility = View.VISIBLE
}
