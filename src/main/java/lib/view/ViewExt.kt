package lib.view

import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import common.view.setVisible

/** The colour [id] in this view's context. */
fun View.colorOf(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

/** Shows the view only while [flag] is set. */
fun View.applyFlag(flag: Boolean) = setVisible(flag)
