/*
 * Ties the ListPopupView base to course-focus items by supplying the adapter it shows;
 * createAdapter is the only member it overrides. @JvmOverloads gives Java and XML inflation the
 * one-, two- and three-argument constructors.
 */
package ce.replay

import android.content.Context
import android.util.AttributeSet
import com.velrator.liveparent.mod_class.model.ReplayLessonCourseFocus
import ui.replay.ListBaseAdapter
import ui.replay.ListPopupView
import ui.replay.OutstandingPerformanceAdapter

/** The replay's list of the student's outstanding moments (荣誉榜). */
class BrightExpressionListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ListPopupView<ReplayLessonCourseFocus>(context, attrs, defStyle) {

    /**
     * Builds a new OutstandingPerformanceAdapter over the given list on every call.
     */
    override fun createAdapter(context: Context, data: List<ReplayLessonCourseFocus>): ListBaseAdapter<ReplayLessonCourseFocus> =
        OutstandingPerformanceAdapter(context, data)
}
