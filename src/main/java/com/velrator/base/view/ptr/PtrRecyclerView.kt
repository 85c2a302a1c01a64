package com.velrator.base.view.ptr

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.refresh2.HasPtrBase
import app.refresh2.PullRefresher

/**
 * A list that fills its frame ([refreshableView]) and, when an [emptyView] is given, shows that
 * view instead while the list's adapter has no items.
 */
class PtrRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), HasPtrBase {

    private var watched: RecyclerView.Adapter<*>? = null

    private val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = updateEmpty()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmpty()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateEmpty()
    }

    val refreshableView: RecyclerView = object : RecyclerView(context) {
        override fun setAdapter(adapter: Adapter<*>?) {
            watched?.unregisterAdapterDataObserver(observer)
            super.setAdapter(adapter)
            watched = adapter
            adapter?.registerAdapterDataObserver(observer)
            updateEmpty()
        }
    }

    var emptyView: View? = null
        set(value) {
            field = value
            updateEmpty()
        }

    init {
        addView(refreshableView, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The list has no pull gesture of its own: no refresher. */
    override fun getPtrBase(): PullRefresher? = null

    private fun updateEmpty() {
        val empty = emptyView ?: return
        val none = (watched?.itemCount ?: 0) == 0
        empty.visibility = if (none) View.VISIBLE else View.GONE
        refreshableView.visibility = if (none) View.GONE else View.VISIBLE
    }
}
