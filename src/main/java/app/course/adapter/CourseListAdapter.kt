package app.course.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.course.calendar.R
import app.course.report.CourseStatusKt
import app.model.CourseItem
import app.recycler.BaseRecyclerAdapter
import app.util.DateUtils2
import ce.util.ClickThrottle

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
        private lateinit var state: TextView
        private lateinit var enter: TextView
        private lateinit var report: TextView
        private lateinit var appraise: TextView
        private lateinit var content: View

        override fun initView(context: Context) {
            name = itemView.findViewById(R.id.tv_course_name)
            teacher = itemView.findViewById(R.id.tv_teacher_name)
            time = itemView.findViewById(R.id.tv_course_time)
            state = itemView.findViewById(R.id.tv_course_state)
            enter = itemView.findViewById(R.id.tv_course_enter)
            report = itemView.findViewById(R.id.tv_course_report)
            appraise = itemView.findViewById(R.id.tv_course_appraise)
            content = itemView.findViewById(R.id.course_content)
        }

        override fun updateView(context: Context, item: CourseItem) {
            name.text = item.title?.name ?: ""
            teacher.text = item.userInfo?.name ?: ""
            time.text = item.period?.let {
                DateUtils2.timeFormat.format(it.start) + "-" + DateUtils2.timeFormat.format(it.end)
            } ?: ""
            state.text = CourseStatusKt.getClassState(item, context)

            val ended = CourseStatusKt.classEnd(item)
            // a live class in progress is entered from here; an ended lesson offers its report and appraisal
            enter.visibility = if (CourseStatusKt.isQQLiveClass(item) && CourseStatusKt.classStarted(item)) View.VISIBLE else View.GONE
            report.visibility = if (ended && item.reportInfo != null && item.report != null && CourseStatusKt.canReport(item)) View.VISIBLE else View.GONE
            appraise.visibility = if (ended && item.appraiseInfo != null && CourseStatusKt.canAppraise(item)) View.VISIBLE else View.GONE

            val courseId = item.velraTorOrderCourseId
            val app = when {
                CourseStatusKt.isHFClassClient(item) -> ""
                CourseStatusKt.isQQNormalClass(item) && !ended -> "QQ"
                else -> "COURSE"
            }
            itemView.setOnClickListener(click { courseListClick?.onItemClick(this, adapterPosition) })
            content.setOnClickListener(click { courseListClick?.onCourseClick(app, courseId, content) })
            enter.setOnClickListener(click { courseListClick?.onSupervisionClick(courseId) })
            report.setOnClickListener(click { courseListClick?.onReportClick(item.report.id.toString()) })
            appraise.setOnClickListener(click { courseListClick?.onAppraiseClick(courseId) })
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
