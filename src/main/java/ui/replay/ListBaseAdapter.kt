package ui.replay

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.recycler.BaseRecyclerAdapter

/**
 * The replay's list panels' adapter: each row's view comes from [createItemView] and its holder from
 * [createViewHolder]; [selectedPosition] is the row shown as picked.
 */
abstract class ListBaseAdapter<T>(context: Context, list: List<T>) : BaseRecyclerAdapter<T>(context, list) {

    var selectedPosition = 0

    abstract fun createViewHolder(v: View): BaseViewHolder<T>

    abstract fun createItemView(parent: ViewGroup, type: Int): View

    override fun getLayoutId(viewType: Int): Int = 0

    override fun createHolder(view: View, viewType: Int): BaseViewHolder<T> = createViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        val holder = createViewHolder(createItemView(parent, viewType))
        holder.initView(parent.context)
        return holder
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        setOnItemClickListener(listener)
    }
}
