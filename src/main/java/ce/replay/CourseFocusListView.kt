/*
 * Ties the ListPopupView base to course-focus items through a highlights adapter; createAdapter is
 * the only member it overrides. @JvmOverloads gives Java and XML the three constructors.
 */
package ce.replay

import android.content.Context
import android.util.AttributeSet
import com.velrator.liveparent.mod_class.model.ReplayLessonCourseFocus
import ui.replay.ListBaseAdapter
import ui.replay.ListPopupView
import ui.replay.ReplayCourseFocusAdapter

/** The replay's list of the lesson's highlights (精彩瞬间). */
class CourseFocusListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ListPopupView<ReplayLessonCourseFocus>(context, attrs, defStyle) {

    /**
     * Builds a new ReplayCourseFocusAdapter over the given list on every call.
     */
    override fun createAdapter(context: Context, data: List<ReplayLessonCourseFocus>): ListBaseAdapter<ReplayLessonCourseFocus> =
        ReplayCourseFocusAdapter(context, data)
}
