/*
 * Adapter for the overlay list that shows each ReplayLessonCourseFocus as a row holding only its
 * humanTime. ListBaseAdapter calls createItemView to inflate the row and createViewHolder to wrap
 * it in an OutstandingViewHolder, which fills in the time text on bind.
 */
package ui.replay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.init.R
import app.recycler.BaseRecyclerAdapter
import com.velrator.liveparent.mod_class.model.ReplayLessonCourseFocus
import kotlinx.android.synthetic.main.class_item_replay_lesson_outstanding_performance.view.*

class OutstandingPerformanceAdapter(context: Context, list: List<out ReplayLessonCourseFocus>) : ListBaseAdapter<ReplayLessonCourseFocus>(context, list) {

    override fun createViewHolder(v: View): BaseRecyclerAdapter.BaseViewHolder<ReplayLessonCourseFocus> {
        return OutstandingViewHolder(v)
    }

    override fun createItemView(parent: ViewGroup, type: Int): View {
        // Inflated with a null parent, so layout params on the row's root in XML are not applied
        // and the RecyclerView supplies its defaults.
        return LayoutInflater.from(context).inflate(R.layout.class_item_replay_lesson_outstanding_performance, null)
    }

    inner class OutstandingViewHolder(view: View) : BaseRecyclerAdapter.BaseViewHolder<ReplayLessonCourseFocus>(view) {

        override fun bind(context: Context?, focus: ReplayLessonCourseFocus?) {
            // A null item writes nothing, so a recycled row keeps the text from its previous item.
            focus?.let {
                itemView.tvTime.text = it.humanTime
            }
        }

        override fun bindEmpty(context: Context?) {

        }
    }
}
