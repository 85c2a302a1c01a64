/*
 * Renders a learn-center course list in a RecyclerView, picking one of three row layouts and
 * holders from each item's itemType and passing row clicks to a CourseListClick listener. Both
 * course holders first run BaseCourseViewHolder.bind for the shared header: avatar, names, type
 * icon, course-type tag, time range and status. Each subclass then clears the bottom area with
 * hideBottom and, depending on the item's state checks, shows an app-entry guide, a start-class
 * panel, or appraise and report buttons. The content view's tag carries the chosen entry kind
 * ("COURSE", "HF" or "QQ") from bind to the content click handler.
 */
package app.course.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.agreement.StudentInfoManager
import app.base.BaseRecyclerAdapter
import app.common.PriceFormatter
import app.course.calendar.Layouts
import app.course.report.CourseIcons
import app.course.report.applyStatusStyle
import app.course.report.canAppraise
import app.course.report.canReport
import app.course.report.createButtonView
import app.course.report.createTagView
import app.course.report.getClassStateText
import app.course.report.isClassEnd
import app.course.report.isClassStarted
import app.course.report.isEndClass
import app.course.report.isFriendGroup
import app.course.report.isHFClassClient
import app.course.report.isQQClassClient
import app.course.report.isQQLiveClass
import app.course.report.isQQNormalClass
import app.course.report.isReadyStarted
import app.model.CourseItem
import app.util.AvatarUtil
import ce.util.ClickThrottle
import app.util.DateUtils2
import com.velrator.base.view.TagLayout
import kotlinx.android.synthetic.main.lc_item_qq_course.view.*

class LearnCenterCourseListAdapter(context: Context, list: List<CourseItem>) :
    BaseRecyclerAdapter<CourseItem>(context, list) {

    // View types 0 and 1 select the two course layouts, and any other value falls back to the
    // empty layout; this mapping must match onCreateViewHolder.
    override fun getLayoutId(type: Int): Int {
        return when (type) {
            0 -> Layouts.lc_item_hf_module
            1 -> Layouts.lc_item_qq_course
            else -> Layouts.lc_item_empty_course
        }
    }

    override fun onCreateViewHolder(
        itemView: View,
        viewType: Int
    ): BaseViewHolder<CourseItem> {
        // Mirrors getLayoutId's mapping, so each holder receives the layout whose views it reads.
        return when (viewType) {
            0 -> HFCourseViewHolder(itemView)
            1 -> QQCourseViewHolder(itemView)
            else -> EmptyCourseViewHolder(itemView)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Each item supplies its own view type, so the list data decides which layout and holder a
        // row gets.
        return list[position].itemType
    }

    // Holders deliver clicks only when the adapter's listener implements this interface; any other
    // listener type receives nothing.
    interface CourseListClick : Listener {
        fun onTagClick(orderCourseId: String)
        fun onContentClick(tag: String, orderCourseId: String, view: View)
        fun onReportClick(reportId: String)
        fun onAppraiseClick(orderCourseId: String)
    }

    // Shared binding and click logic for both course row types; subclasses call super.bind first,
    // then choose the bottom area, then call bindClickListeners.
    abstract class BaseCourseViewHolder(itemView: View) :
        BaseViewHolder<CourseItem>(itemView) {

        override fun bind(context: Context, item: CourseItem?) {
            item?.run {
                // Rows are recycled, so tags from the previously bound item are cleared before the
                // course-type tag is added.
                itemView.tl_course_tag.removeAllViews()
                itemView.img_head_pic.setImageUrl(
                    AvatarUtil.getAvatarUrl(userInfo.headImg),
                    PriceFormatter.format(userInfo)
                )
                itemView.tv_course_name.text = title?.name
                itemView.tv_teacher_name.text = userInfo?.name
                itemView.iv_course_type.setImageResource(
                    CourseIcons.courseIconRes(isQQLiveClass())
                )
                // Course types 2 and 4 get the "试听课" tag and type 6 gets "测评课"; for example,
                // courseType 4 adds one tag at index 0 after the clear above, while any other type
                // hides the tag row.
                when (courseType) {
                    2, 4 -> {
                        itemView.tl_course_tag.visibility = View.VISIBLE
                        val tagView = createTagView(context, itemView.tl_course_tag, "试听课")
                        itemView.tl_course_tag.addTag(
                            itemView.tl_course_tag.childCount,
                            tagView
                        )
                    }
                    6 -> {
                        itemView.tl_course_tag.visibility = View.VISIBLE
                        val tagView = createTagView(context, itemView.tl_course_tag, "测评课")
                        itemView.tl_course_tag.addTag(
                            itemView.tl_course_tag.childCount,
                            tagView
                        )
                    }
                    else -> {
                        itemView.tl_course_tag.visibility = View.GONE
                    }
                }
                // The period's start and end go through the same formatter and are joined by a
                // hyphen.
                val time = DateUtils2.timeFormat.format(period.start) + "-" +
                        DateUtils2.timeFormat.format(period.end)
                itemView.tv_course_time.text = time
                updateCourseState(itemView, this, context)
            }
        }

        // course_content 的 tag 决定内容点击时的跳转类型
        fun showHFEnter(view: View) {
            view.guideJumpToAppView.visibility = View.VISIBLE
            view.guideJumpToAppView.showHfGuide()
            // Overwrites the "COURSE" tag that bind sets, so a content click reports "HF".
            itemView.course_content.tag = "HF"
        }

        fun showQQEnter(view: View) {
            view.guideJumpToAppView.visibility = View.VISIBLE
            view.guideJumpToAppView.showQqGuide()
            itemView.course_content.tag = "QQ"

        }

        fun showButton(view: View) {
            view.guideJumpToAppView.visibility = View.GONE
            view.tl_course_bt.visibility = View.VISIBLE

        }

        /**
         * Hides every bottom element and removes buttons left over from the previously bound item;
         * both holders call this before deciding what to show.
         */
        fun hideBottom(view: View) {
            view.guideJumpToAppView.visibility = View.GONE
            view.tl_course_bt.visibility = View.GONE
            view.cl_start_class.visibility = View.GONE
            view.tl_course_bt.removeAllViews()
        }

        fun showStartClass(view: View) {
            // Hides the button row as well, so when called after showButton only the start-class
            // panel stays visible.
            view.cl_start_class.visibility = View.VISIBLE
            view.tl_course_bt.visibility = View.GONE
        }

        fun showReport(view: View, context: Context) {
            view.tl_course_bt.visibility = View.VISIBLE
            // The label doubles as the tag key, and onTagSelected compares against this same
            // string to dispatch onReportClick.
            view.tl_course_bt.addTag(
                "课程报告",
                createButtonView(context, view.tl_course_bt, "课程报告")
            )
        }

        fun showAppraise(view: View, context: Context) {
            view.tl_course_bt.visibility = View.VISIBLE
            // Uses "去评价" as the key that onTagSelected matches in order to call onAppraiseClick.
            view.tl_course_bt.addTag(
                "去评价",
                createButtonView(context, view.tl_course_bt, "去评价")
            )
        }

        fun updateCourseState(view: View, item: CourseItem, context: Context) {
            view.course_state.visibility = View.VISIBLE
            // The status text is computed from the item and then styled onto course_state.
            applyStatusStyle(context, getClassStateText(item, context), view.course_state)
        }

        open fun bindClickListeners(item: CourseItem) {
            // Listeners are set again on every bind and capture the current item, replacing those
            // of the previously bound item.
            itemView.ctv_tag.setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    // Drops repeat clicks within 500 ms; the key combines this listener object's
                    // hash with the clicked view's hash, so each listener is throttled separately.
                    if (ClickThrottle.isFastClick("${hashCode()}-${v.hashCode()}", 500)) {
                        return
                    }
                    if (listener is CourseListClick) {
                        // Ignores clicks on a row that has been removed or is not yet laid out.
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return
                        }
                        (listener as CourseListClick).onTagClick(item.velraTorOrderCourseId)
                    }
                }
            })
            itemView.course_content.setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    if (ClickThrottle.isFastClick("${hashCode()}-${v.hashCode()}", 500)) {
                        return
                    }
                    // The tag is cast to String, so bind must have set course_content.tag before
                    // any click arrives.
                    if (listener is CourseListClick) {
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return
                        }
                        (listener as CourseListClick).onContentClick(
                            itemView.course_content.tag as String,
                            item.velraTorOrderCourseId, itemView.course_content
                        )
                    }
                }
            })
            itemView.tl_course_bt.setOnTagSelectedListener(object :
                TagLayout.OnTagSelectedListener {
                override fun onNothingSelected() {
                }

                // Unlike the two click listeners, tag selection is not throttled; tags other than
                // the two button labels do nothing.
                override fun onTagSelected(tag: Any?, selected: Boolean) {
                    if (listener is CourseListClick) {
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return
                        }
                        // 去评价
                        if (tag == "去评价") {
                            (listener as CourseListClick).onAppraiseClick(item.velraTorOrderCourseId)
                        }
                        // 课程报告
                        else if (tag == "课程报告") {
                            (listener as CourseListClick).onReportClick(item.report.id.toString())
                        }
                    }
                }
            })
        }
    }

    // Row for view type 0. Before class it shows the HF entry unless student info is enabled.
    // After class it shows the HF entry for HF clients, and the start-class panel or appraise and
    // report buttons for QQ clients.
    class HFCourseViewHolder(itemView: View) : BaseCourseViewHolder(itemView) {

        override fun prepare(context: Context) {
        }

        override fun bind(context: Context, item: CourseItem?) {
            super.bind(context, item)
            // Set before the state checks so that showHFEnter can replace it; for a null item it
            // stays "COURSE".
            itemView.course_content.tag = "COURSE"
            item ?: return
            hideBottom(itemView)
            // Only the first true condition runs, so items that are neither ready nor ended keep
            // the hidden bottom from hideBottom.
            when {
                // 待上课 显示和帆入口
                item.isReadyStarted() ->
                    if (!StudentInfoManager.isStudentInfoEnabled()) {
                        showHFEnter(itemView)
                    }
                // 已结课
                item.isEndClass() -> {
                    when {
                        // 和帆
                        item.isHFClassClient() -> showHFEnter(itemView)
                        // 企鹅
                        item.isQQClassClient() -> {
                            // Makes the button row visible; if isClassStarted is true,
                            // showStartClass hides it again.
                            showButton(itemView)
                            when {
                                // 显示开始上课
                                item.isClassStarted() -> {
                                    showStartClass(itemView)
                                }
                                // 可评价或有报告时展示对应按钮
                                item.isClassEnd() -> {
                                    // The two checks are independent, so an item can get both
                                    // buttons, with appraise added before report.
                                    if (item.canAppraise()) {
                                        showAppraise(itemView, context)
                                    }
                                    if (item.canReport()) {
                                        showReport(itemView, context)
                                    }
                                }
                            }
                        }
                        else -> hideBottom(itemView)
                    }
                }
            }
            bindClickListeners(item)
        }
    }

    // Row for view type 1; branches on live class, non-normal QQ class and ended class, in that
    // order.
    class QQCourseViewHolder(itemView: View) : BaseCourseViewHolder(itemView) {

        override fun prepare(context: Context) {

        }

        override fun bind(context: Context, item: CourseItem?) {
            super.bind(context, item)
            itemView.course_content.tag = "COURSE"
            item ?: return
            hideBottom(itemView)
            when {
                // 企鹅直播课
                item.isQQLiveClass() -> {
                    // A live class ends its branch here even when it has not ended, so it never
                    // shows an entry guide.
                    if (item.isEndClass()) {
                        showButton(itemView)
                        when {
                            // 显示开始上课
                            item.isClassStarted() -> {
                                // Friend-group items get no start-class panel, which leaves the
                                // empty button row visible.
                                if (!item.isFriendGroup()) {
                                    showStartClass(itemView)
                                }
                            }
                            // 可评价或有报告时展示对应按钮
                            item.isClassEnd() -> {
                                if (item.canAppraise()) {
                                    showAppraise(itemView, context)
                                }
                                if (item.canReport()) {
                                    showReport(itemView, context)
                                }
                            }
                        }
                    }
                }
                // 非企鹅普通课 显示企鹅入口
                !item.isQQNormalClass() -> {
                    // A course that is neither live nor a normal QQ class shows the QQ entry, and
                    // its content tag becomes "QQ".
                    showQQEnter(itemView)
                }
                item.isEndClass() -> {
                    showButton(itemView)
                    when {
                        // A started normal class adds nothing, so the button row is visible but
                        // empty.
                        item.isClassStarted() -> {
                        }
                        // 可评价或有报告时展示对应按钮
                        item.isClassEnd() -> {
                            if (item.canAppraise()) {
                                showAppraise(itemView, context)
                            }
                            if (item.canReport()) {
                                showReport(itemView, context)
                            }
                        }
                    }
                }
            }
            bindClickListeners(item)
        }
    }

    // Fallback row for unrecognised view types; it binds nothing.
    class EmptyCourseViewHolder(itemView: View) : BaseViewHolder<CourseItem>(itemView) {
        override fun prepare(context: Context) {
        }

        override fun bind(context: Context, item: CourseItem?) {
        }
    }
}
