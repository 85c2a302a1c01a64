/*
 * Ties the ListPopupView base to plain strings, one per row, through a string adapter;
 * @JvmOverloads supplies the three view constructors.
 */
package ce.replay

import android.content.Context
import android.util.AttributeSet
import ui.replay.ListBaseAdapter
import ui.replay.ListPopupView
import ui.replay.StringListAdapter

/** The replay's list of the lesson's videos (one line each). */
class LessonListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ListPopupView<String>(context, attrs, defStyle) {

    /**
     * Builds a new StringListAdapter over the given strings on every call.
     */
    override fun createAdapter(context: Context, data: List<String>): ListBaseAdapter<String> =
        StringListAdapter(context, data)
}
