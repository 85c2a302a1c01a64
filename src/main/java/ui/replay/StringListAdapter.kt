/*
 * Adapter that shows plain strings as single-line TextViews built in code and colors the selected
 * row differently. The selection comes from ListBaseAdapter's selectedPosition, which
 * ListPopupView sets before calling notifyDataSetChanged, so each rebind picks up the new color.
 */
package ui.replay

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.display.ScreenUtil
import app.init.R
import app.recycler.BaseRecyclerAdapter
import com.velrator.base.view.text.TextView

class StringListAdapter(context: Context, list: List<String>) : ListBaseAdapter<String>(context, list) {

    override fun createViewHolder(v: View): BaseRecyclerAdapter.BaseViewHolder<String> {
        return StringViewHolder(v)
    }

    override fun createItemView(parent: ViewGroup, type: Int): View {
        return TextView(context).apply {
            // Only 10 dp of vertical padding is added; horizontal padding stays 0.
            val verticalPadding = ScreenUtil.dp2px(context, 10f)
            setPadding(0, verticalPadding, 0, verticalPadding)
            setSingleLine()
        }
    }

    inner class StringViewHolder(view: View) : BaseRecyclerAdapter.BaseViewHolder<String>(view) {
        override fun bind(context: Context?, bean: String?) {
            bean?.let {
                (itemView as TextView).text = it
                // The row at selectedPosition gets primary_student and every other row white; for
                // example, with selectedPosition 1 only the second row gets the primary color.
                val textcolor = if (adapterPosition == this@StringListAdapter.selectedPosition) R.color.primary_student else R.color.white
                (itemView as TextView).setTextColor(ContextCompat.getColor(context!!, textcolor))
            }
        }

        override fun bindEmpty(context: Context?) {

        }
    }
}
