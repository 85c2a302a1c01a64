package ce.timepicker

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Pages of a calendar pager: each page view is made by [createPage] and filled by [bindPage] for
 * its position when the pager asks for it, and removed when the pager lets it go.
 */
abstract class CalendarPagerAdapter<V : View>(val context: Context) : PagerAdapter() {

    abstract fun createPage(container: ViewGroup, position: Int): V

    abstract fun bindPage(pageView: V, position: Int)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = createPage(container, position)
        bindPage(page, position)
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item
}
