package app.widget

import android.view.View
import android.view.ViewGroup

/**
 * Puts an inflated layout in the anchor view's place, as a ViewStub would: [attach] adds it
 * hidden right after the anchor in the anchor's parent, [show] shows it and hides the anchor.
 */
class InflaterDelegate(private val anchorView: View) {

    private var inflated: View? = null

    fun attach(view: ViewGroup) {
        val parent = anchorView.parent as? ViewGroup ?: return
        view.visibility = View.GONE
        parent.addView(view, parent.indexOfChild(anchorView) + 1)
        inflated = view
    }

    fun show() {
        val view = inflated ?: return
        anchorView.visibility = View.GONE
        view.visibility = View.VISIBLE
    }
}
