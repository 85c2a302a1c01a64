package ce.view

import android.view.View

/**
 * A view's two states on the pay screen: upgraded (usable) or downgraded (dimmed and not usable,
 * e.g. a pay method that cannot be combined with the chosen one).
 */
fun View.upgrade() {
    isEnabled = true
    alpha = 1f
}

fun View.downgrade() {
    isEnabled = false
    alpha = 0.4f
}

fun View.isUpgraded(): Boolean = isEnabled

/** Shown when [show] is true, else gone. */
fun View.visible(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}
