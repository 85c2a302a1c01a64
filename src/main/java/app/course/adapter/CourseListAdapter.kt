package app.course.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.course.calendar.R
import app.course.report.CourseStatusKt
import app.course.report.CourseTagViews
import app.model.CourseItem
import app.recycler.BaseRecyclerAdapter
import app.util.DateUtils2
import ce.util.ClickThrottle
import com.velrator.base.view.text.ColorfulTextView
import com.velrator.liveparent.mod_course.view.GuideJumpToOtherAppView

/**
 * The day's lessons of the learning center: name, teacher, time and state of each lesson, and the
 * actions its state allows (enter a live class in progress, read the report or appraise an ended
 * lesson, open the lesson where it is held).
 */
class CourseListAdapter(context: Context, list: List<CourseItem>) :
    BaseRecyclerAdapter<CourseItem>(context, list) {

    private var courseListClick: CourseListClick? = null

    /** Taps on a lesson and on its actions go to [listener]. */
    fun setOnItemClickListener(listener: CourseListClick) {
        courseListClick = listener
        notifyDataSetChanged()
    }

    interface CourseListClick {
        fun onItemClick(holder: BaseRecyclerAdapter.BaseViewHolder<*>, position: Int)
        fun onReportClick(reportId: String)
        fun onAppraiseClick(courseId: String)
        fun onSupervisionClick(courseId: String)

        /** [app]: "" a lesson of the HF parent app, "QQ" one held in the student app, else "COURSE" (its detail page). */
        fun onCourseClick(app: String, courseId: String, view: View)
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.lc_item_course_list

    override fun createHolder(view: View, viewType: Int): BaseViewHolder<CourseItem> = CourseViewHolder(view)

    inner class CourseViewHolder(itemView: View) : BaseViewHolder<CourseItem>(itemView) {
        private lateinit var name: TextView
        private lateinit var teacher: TextView
        private lateinit var time: TextView
        private lateinit var state: ColorfulTextView
        private lateinit var tags: ViewGroup
        private lateinit var buttons: ViewGroup
        private lateinit var content: View
        private lateinit var guide: GuideJumpToOtherAppView

        override fun initView(context: Context) {
            name = itemView.findViewById(R.id.tv_course_name)
            teacher = itemView.findViewById(R.id.tv_teacher_name)
            time = itemView.findViewById(R.id.tv_course_time)
            state = itemView.findViewById(R.id.tv_course_state)
            tags = itemView.findViewById(R.id.tl_course_tag)
            buttons = itemView.findViewById(R.id.tl_course_bt)
            content = itemView.findViewById(R.id.course_content)
            guide = itemView.findViewById(R.id.guideJumpToAppView)
        }

        override fun updateView(context: Context, item: CourseItem) {
            name.text = item.title?.name ?: ""
            teacher.text = item.userInfo?.name ?: ""
            time.text = item.period?.let {
                DateUtils2.timeFormat.format(it.start) + "-" + DateUtils2.timeFormat.format(it.end)
            } ?: ""
            CourseTagViews.applyStatusStyle(context, CourseStatusKt.getClassState(item, context), state)
            // courseType 2 and 4 are trial lessons, 6 an assessment lesson; other lessons carry no tag
            tags.removeAllViews()
            val label = when (item.courseType) {
                2, 4 -> "试听课"
                6 -> "测评课"
                else -> null
            }
            tags.visibility = if (label != null) View.VISIBLE else View.GONE
            label?.let { tags.addView(CourseTagViews.createTagView(context, tags, it)) }

            val ended = CourseStatusKt.classEnd(item)
            val courseId = item.velraTorOrderCourseId
            // a live class in progress is entered from here; an ended lesson offers its report and appraisal
            buttons.removeAllViews()
            if (CourseStatusKt.isQQLiveClass(item) && CourseStatusKt.classStarted(item)) {
                addButton(context, R.string.lc_course_enter_class) { courseListClick?.onSupervisionClick(courseId) }
            }
            if (ended && item.reportInfo != null && item.report != null && CourseStatusKt.canReport(item)) {
                addButton(context, R.string.lc_course_report) { courseListClick?.onReportClick(item.report.id.toString()) }
            }
            if (ended && item.appraiseInfo != null && CourseStatusKt.canAppraise(item)) {
                addButton(context, R.string.lc_course_appraise) { courseListClick?.onAppraiseClick(courseId) }
            }

            val app = when {
                CourseStatusKt.isHFClassClient(item) -> ""
                CourseStatusKt.isQQNormalClass(item) && !ended -> "QQ"
                else -> "COURSE"
            }
            // a lesson held in another app names that app under the row
            when (app) {
                "" -> guide.useLearningParentApp()
                "QQ" -> guide.useStudentApp()
                else -> guide.visibility = View.GONE
            }
            itemView.setOnClickListener(click { courseListClick?.onItemClick(this, adapterPosition) })
            content.setOnClickListener(click { courseListClick?.onCourseClick(app, courseId, content) })
        }

        private fun addButton(context: Context, text: Int, action: () -> Unit) {
            val button = CourseTagViews.createButtonView(context, buttons, context.getString(text))
            button.setOnClickListener(click(action))
            buttons.addView(button)
        }

        /** Drops taps on a view within 500 ms of the last one and taps on a holder no longer in the list. */
        private fun click(action: () -> Unit) = View.OnClickListener { v ->
            if (ClickThrottle.isFastClick("${hashCode()}-${v.hashCode()}", 500L)) {
                return@OnClickListener
            }
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return@OnClickListener
            }
            action()
        }
    }
}
