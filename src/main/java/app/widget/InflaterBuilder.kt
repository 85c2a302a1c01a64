package app.widget

import android.view.View

/**
 * Collects what an [Inflater] needs: the anchor view it stands in for, the wrapping layout and
 * the inner layout.
 */
abstract class InflaterBuilder(val anchorView: View) {
    var layoutRes: Int = 0
    var innerLayoutRes: Int = 0

    abstract fun build(): Inflater
}
