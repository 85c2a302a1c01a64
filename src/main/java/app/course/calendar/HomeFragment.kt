/*
 * Hosts the learning-center home page. It pads the top bar for the status bar and places a title
 * fragment, the course list and the calendar in its child containers. It also turns bus events
 * into loads on the activity-scoped CourseViewModel, which CourseListFragment reads too. A time
 * event reloads courses for that calendar day, and a student-info sync event reloads courses once
 * it reports done. A page view is logged each time the parent fragment becomes visible.
 */
package app.course.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.logging.Analytics
import ce.eventbus.EventBus
import app.ui.base2.BaseFragment
import app.util.BuildUtil
import ce.viewmodel.CourseViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.CollapsingToolbarLayout
import java.util.Calendar

@Route(path = "/mod_course/fragment/main")
class HomeFragment : BaseFragment() {

    companion object {

        /**
         * Page name sent to Analytics each time the parent fragment is shown.
         */
        val centerTag = "learning_center"
    }

    private val viewModelLazy = lazy {
        activity?.let {
            ViewModelProvider(it).get(CourseViewModel::class.java)
        }
    }

    private val viewModel by viewModelLazy


    // 当天 00:00:00 ~ 23:59:59
    fun filterDay(time: Long) {
        // The same Calendar is reused for both bounds, so both fall on the day of time in the
        // default time zone. For a time of 14:30:15, the hour, minute and second become 00:00:00
        // for start and 23:59:59 for end.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        val start = calendar.timeInMillis

        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        val end = calendar.timeInMillis

        viewModel?.loadCoursesBetween(start, end)
    }

    fun observeEvents() {
        // javaObjectType gives the boxed class (java.lang.Long, java.lang.Boolean) used as the
        // event type token. Both subscriptions are tied to the view lifecycle, so they stop when
        // the view is destroyed.
        EventBus.observe("/mod_learncenter/time", Long::class.javaObjectType)
            .observeLambda(viewLifecycleOwner) { _, time ->
                filterDay(time)
            }

        EventBus.observe("evt_student_info_sync_done", Boolean::class.javaObjectType)
            .observeLambda(viewLifecycleOwner) { _, done ->
                if (done) {
                    viewModel?.loadCourses()
                }
            }
    }


    private fun setupTopBar() {
        val top =  requireView().findViewById<ConstraintLayout>(R.id.cl_top_bar)
        // Grows the top bar by the status bar height so its content sits below the status bar.
        // That enlarged height then becomes the toolbar's minimum, so collapsing stops at the bar.
        top.layoutParams.height += BuildUtil.getStatusBarHeight()

        val titleLayout = requireView().findViewById<CollapsingToolbarLayout>(R.id.toolbar)
        titleLayout.minimumHeight = top.layoutParams.height
        val tv = requireView().findViewById<TextView>(R.id.tv_title)
        tv.setPadding(0, BuildUtil.getStatusBarHeight(), 0, 0)
        // Only state 0 sets the status bar text colour with true; other states leave it unchanged.
        mFragmentVisibleState.observe(viewLifecycleOwner, Observer {
            if (it == 0) {
                setStatusBarTextColor(true)
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.lc_fragment_home_page, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onParentFragmentHiddenChanged(hidden: Boolean) {
        super.onParentFragmentHiddenChanged(hidden)

        // Logs only on becoming visible, not on being hidden.
        if (hidden == false) {
            Analytics.getInstance().logPage(centerTag)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTopBar()
        setupChildFragments()

        observeEvents()
    }


    private fun setupChildFragments() {
        val manager = childFragmentManager
        // All three children go in one transaction. Because replace is used, a recreated view
        // swaps in fresh instances instead of stacking new fragments on old ones.
        manager.beginTransaction().run {
            replace(
                R.id.cl_top_container,
                LearnCenterTitleFragment()
            )
            replace(R.id.fl_bottom, CourseListFragment())
            replace(R.id.bottom, CourseCalendarFragment())
            commit()
        }
    }
}
