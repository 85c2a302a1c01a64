package lib.view

import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The colour [id] in this view's context. */
fun View.colorOf(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

/** Hides the view (GONE). */
fun View.hide() {
    visibility = View.GONE
}

/** Shows the view only while [flag] is set. */
fun View.applyFlag(flag: Boolean) {
    visibility = if (flag) View.VISIBLE else View.GONE
}
