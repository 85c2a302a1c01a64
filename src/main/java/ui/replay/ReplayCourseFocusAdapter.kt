/*
 * Adapter that renders ReplayLessonCourseFocus items as rows with description, time and a
 * thumbnail. Rows are inflated by createItemView and bound by FocusViewHolder, using the same
 * ListBaseAdapter pattern as the time-only adapter in this package.
 */
package ui.replay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.init.R
import app.recycler.BaseRecyclerAdapter
import com.velrator.liveparent.mod_class.model.ReplayLessonCourseFocus
import kotlinx.android.synthetic.main.class_item_replay_lesson_course_foucs.view.*

class ReplayCourseFocusAdapter(context: Context, list: List<out ReplayLessonCourseFocus>) : ListBaseAdapter<ReplayLessonCourseFocus>(context, list) {

    override fun createViewHolder(v: View): BaseRecyclerAdapter.BaseViewHolder<ReplayLessonCourseFocus> {
        return FocusViewHolder(v)
    }

    override fun createItemView(parent: ViewGroup, type: Int): View {
        // Inflated without a parent, so the layout params on the row's root in XML are dropped.
        return LayoutInflater.from(context).inflate(R.layout.class_item_replay_lesson_course_foucs, null)
    }

    inner class FocusViewHolder(view: View) : BaseRecyclerAdapter.BaseViewHolder<ReplayLessonCourseFocus>(view) {

        override fun bind(context: Context?, bean: ReplayLessonCourseFocus?) {
            bean?.let {
                itemView.tvTitle.text = it.des
                itemView.tvTime.text = it.humanTime
                // The image is requested at 200 by 140 with ic_top_blank passed to setImageUrl; a
                // null item skips all three fields, so a recycled row keeps its old content.
                itemView.iv.resize(200, 140).setImageUrl(it.imageUrl, R.drawable.ic_top_blank)
            }
        }

        override fun bindEmpty(context: Context?) {

        }
    }
}
