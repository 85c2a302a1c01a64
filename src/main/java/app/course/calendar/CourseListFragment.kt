/*
 * Shows the course list in a single-column grid backed by the activity-scoped CourseViewModel, so
 * the list data is shared with other fragments of the same activity. onViewCreated first attaches
 * the LiveData observer, then wires the RecyclerView and click routing, then empties the list. The
 * observer pushes each new list into the adapter. Clicks open report, appraise, supervision or
 * detail screens with request codes, and onActivityResult reloads the day's courses when one of
 * those screens returns.
 */
package app.course.calendar

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.agreement.StudentInfoManager
import app.course.adapter.CourseListAdapter
import ce.endpoints.WebUrl
import app.navigation.Navigator
import app.recycler.BaseRecyclerAdapter
import app.launcher.ShareAppLauncher
import app.ui.base2.BaseFragment
import ce.viewmodel.CourseViewModel
import ce.web.launch
import com.velrator.base.view.ptr.PtrRecyclerView

class CourseListFragment : BaseFragment() {

    /**
     * Scoped to the activity rather than the fragment, so HomeFragment gets this same
     * CourseViewModel instance; null while no activity is attached.
     */
    private val viewModelLazy = lazy {
        activity?.let {
            ViewModelProvider(it).get(CourseViewModel::class.java)
        }
    }

    /**
     * Built once on first access and seeded with the view model's current list, or an empty list
     * if it has none; later lists reach it only through setData.
     */
    private val adapterLazy = lazy {
        context?.let {
            CourseListAdapter(it, viewModel?.courseList?.value ?: ArrayList())
        }
    }

    val adapter: CourseListAdapter? by adapterLazy
    /**
     * Looked up again on every access, so it needs the view to exist; refreshableView is the view
     * inside the pull-to-refresh wrapper that takes the layout manager and adapter.
     */
    val recycler get() = requireView().findViewById<PtrRecyclerView>(R.id.ptr_recyclerview).refreshableView
    val viewModel: CourseViewModel? by viewModelLazy


    fun observeData() {
        viewModel?.courseList?.observe(viewLifecycleOwner, Observer {
            adapter?.setData(it)
        })
    }

    fun clearData() {
        // The observer sees this empty list once the view lifecycle is started, so the adapter is
        // emptied as well.
        viewModel?.courseList?.value = ArrayList()
    }

    fun initView() {
        recycler.layoutManager = GridLayoutManager(context, 1)
        recycler.adapter = adapter

        adapter?.setOnItemClickListener(object : CourseListAdapter.CourseListClick {
            override fun onItemClick(
                holder: BaseRecyclerAdapter.BaseViewHolder<*>,
                position: Int
            ) {
            }

            // Fills the COURSE_REPORT template with the current student id first and the report id
            // second; request code 1007 is inside the reload range in onActivityResult.
            override fun onReportClick(reportId: String) {
                launch(
                    this@CourseListFragment, String.format(
                        WebUrl.COURSE_REPORT.urlConfig.url,
                        StudentInfoManager.getCurrentStudentId(),
                        reportId
                    ),
                    1007
                )
            }

            override fun onAppraiseClick(courseId: String) {
                launch(
                    this@CourseListFragment, String.format(
                        WebUrl.COURSE_APPRAISE.urlConfig.url,
                        StudentInfoManager.getCurrentStudentId(),
                        courseId
                    ),
                    1007
                )
            }

            override fun onSupervisionClick(courseId: String) {
                // The course id travels under order_course_id, and request code 1000 also triggers
                // a reload when this screen returns.
                Navigator.instance
                    .navigateFromFragment(
                        this@CourseListFragment, "/mod_class/supervision_class", 1000
                    ) {
                        withString("order_course_id", courseId)
                    }
            }

            override fun onCourseClick(app: String, courseId: String, view: View) {
                // Empty app launches the parent app, "QQ" launches the student app, and any other
                // value opens the course detail page in the web container with request code 1006.
                when (app) {
                    "" -> {
                        context?.let {
                            ShareAppLauncher.launchParentApp(
                                it,
                                "com.hfjy.learningparentphone",
                                "",
                                view
                            )
                        }
                    }

                    "QQ" -> {
                        context?.let {
                            ShareAppLauncher.launchStudentApp(
                                it,
                                "com.velrator.student",
                                "",
                                view
                            )
                        }
                    }

                    else -> {
                        Navigator.instance
                            .navigateFromFragment(
                                this@CourseListFragment, "/mod_course/activity/course/html", 1006
                            ) {
                                withString(
                                    "html_url",
                                    String.format(
                                        WebUrl.COURSE_DETAIL.urlConfig.url,
                                        StudentInfoManager.getCurrentStudentId(),
                                        courseId
                                    )
                                )
                            }
                    }
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Matches 1000 and 1006 through 1008. For example, returning from a report page with 1007
        // reloads with "day", while any other code leaves the list as it is.
        if (requestCode in 1006..1008 || requestCode == 1000) {
            viewModel?.loadCourses("day")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.lc_fragment_course_list, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is attached before the list is cleared, so the empty list and every later
        // load reach the adapter.
        observeData()
        initView()

        // Drops any list left in the shared view model, so no stale courses show before a fresh
        // load arrives.
        clearData()
    }


}
