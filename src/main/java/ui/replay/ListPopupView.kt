/*
 * A generic overlay that shows a titled, selectable list and hides itself when tapped. The view
 * inflates its layout, starts hidden, and wires its RecyclerView to an adapter that the subclass
 * supplies through createAdapter over a shared items list. show replaces that list's contents and
 * refreshes it, while a tap on the view hides it and calls the dismiss listener.
 */
package ui.replay

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.init.R
import app.recycler.BaseRecyclerAdapter
import ce.util.ClickThrottle
import kotlinx.android.synthetic.main.class_view_replay_lesson_list.view.*

abstract class ListPopupView<T>(context: Context, attrs: AttributeSet?, defStyle: Int) :
        FrameLayout(context, attrs, defStyle) {
    // This same list instance is handed to createAdapter, so show mutates it in place rather than
    // giving the adapter a new list.
    private val items = ArrayList<T>()
    private var adapter: ListBaseAdapter<T>? = null

    private var dismissListener: (() -> Void?)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.class_view_replay_lesson_list, this)
        visibility = View.GONE

        rv.layoutManager = LinearLayoutManager(context)
        // createAdapter runs from this init block, before any subclass property initializers, so a
        // subclass's own fields are not yet set when it is called.
        adapter = createAdapter(context, items)
        rv.adapter = adapter

        setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // ignore repeated clicks within 500 ms
                if (ClickThrottle.isFastClick(hashCode().toString() + "-" + view.hashCode().toString(), 500)) {
                    return
                }
                visibility = View.GONE
                dismissListener?.invoke()
            }
        })
    }

    @JvmOverloads
    fun show(visible: Boolean, selectPosition: Int = 0, list: List<T> = ArrayList()) {
        if (visible) {
            visibility = View.VISIBLE
            items.clear()
            items.addAll(list)
            adapter?.selectedPosition = selectPosition
            adapter?.notifyDataSetChanged()
        } else {
            visibility = View.GONE
        }
    }

    fun setDismissListener(function: () -> Void?) {
        dismissListener = function
    }

    fun setItemClickListener(listener: BaseRecyclerAdapter.OnItemClickListener) {
        adapter?.setItemClickListener(listener)
    }

    fun setListHeight(height: Int) {
        // If the list container has no layout params yet, new params with wrap-content width are
        // created; the height is then set either way.
        val params = clList.layoutParams
                ?: FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height)
        params.height = height
        clList.layoutParams = params
    }

    // Redraws every row so each holder can recolor itself for the new selection.
    fun setSelectedIndex(index: Int) {
        adapter?.selectedPosition = index
        adapter?.notifyDataSetChanged()
    }

    abstract fun createAdapter(context: Context, data: List<T>): ListBaseAdapter<T>

    fun setTitle(title: String) {
        tvListTitle.text = title
    }
}
