package app.course.calendar

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.recycler.BaseRecyclerAdapter
import app.agreement.StudentInfoManager
import app.home.banner.HomeBannerPresenter
import app.ui.base2.BaseFragment
import ce.util.ClickThrottle
import app.course.adapter.ModuleListAdapter
import ce.databinding.PageLauncher
import ce.endpoints.WebUrl as H5UrlConfig
import ce.eventbus.EventBus
import app.logging.Analytics
import app.model.ModuleItem
import app.module.ModuleType
import app.module.ModuleViewModel
import app.navigation.Navigator
import app.util.view.ViewUtils
import com.velrator.liveparent.mod_news.ext.INewsService
import kotlinx.android.synthetic.main.lc_home_title_fragment.*

class LearnCenterTitleFragment : BaseFragment() {
    private val viewModel: Lazy<ModuleViewModel?> = lazy {
        activity?.let { ViewModelProvider(it).get(ModuleViewModel::class.java) }
    }
    private val adapter: Lazy<ModuleListAdapter?> = lazy {
        context?.let { ModuleListAdapter(it, viewModel.value?.modules()?.value ?: mutableListOf()) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.lc_home_title_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeViewModel()
        refreshData()
        addOnClickListener()
        setupBadge()
    }
    fun initView() {
        // 初始化 RecyclerView
        rc_module.layoutManager = GridLayoutManager(context, 4)
        rc_module.adapter = adapter.value
        adapter.value?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(
                holder: BaseRecyclerAdapter.BaseViewHolder<Any>?,
                position: Int
            ) {
                val moduleType = viewModel.value?.modules()?.value?.get(position)
                moduleType?.let {
                    when (it.type()) {
                        ModuleType.DIAGNOSIS -> openLearningDiagnosis()
                        ModuleType.REPORT -> openClassReport()
                        ModuleType.WORK -> homeworkClicked()
                        ModuleType.FEEDBACK -> openStudentFeedback()
                        ModuleType.TESTCOURSE -> openTestCourseList()
                        else -> Unit // 不执行任何操作
                    }
                }
            }
        })
        banner.setBannerChangedListener(HomeBannerPresenter(context!!))
        banner.dispatchBannerChanged()
    }
    private fun observeViewModel() {
        viewModel.value?.modules()?.observe(viewLifecycleOwner, Observer<List<ModuleItem<*>>> {  list ->
            adapter.value?.setData(list)
        })
        EventBus.instance.observe<String>("evt_news_action", String::class.java).observeLambda(viewLifecycleOwner) { _, _ ->
        // 收到新闻相关操作 触发Message是否需要显示角标
            refreshBadgeCount()
        }
    }
    private fun refreshData() {
        this.viewModel.value?.modules()?.setValue(viewModel.value?.defaultModules())
        this.viewModel.value?.loadModules()
        this.viewModel.value?.loadData()
    }
    fun addOnClickListener() {
        rl_message.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // 防止重复点击
                if (ClickThrottle.isFastClick(hashCode().toString() + "-" + view.hashCode(), 500L)) {
                    return
                }
                Navigator.instance.navigateFromFragment(this@LearnCenterTitleFragment, "/mod_news/activity")
                Analytics.getInstance().logClick(LearnCenterPage.pageId(), "c_message")
            }
        })
    }
    private fun setupBadge() {
        stroke.setMeasureMode(3)
        refreshBadgeCount()
    }
    fun refreshBadgeCount() {
        if (couldOperateUI()) {
            val newsService = Navigator.instance.getService("/mod_news/service") as? INewsService
            ViewUtils.setVisible(stroke, (newsService?.getUnreadCount(false) ?: 0) > 0)
        }
    }

    private fun homeworkClicked() {
        Navigator.instance.navigateFromFragment(this, "/mod_course/activity/homework", 1003)
        Analytics.getInstance().logClick(LearnCenterPage.pageId(), "c_homework")
    }
    private fun openClassReport() {
        val classReportUrl = String.format(
            H5UrlConfig.STUDENT_CLASSREPORT_LIST.url().url(),
            StudentInfoManager.getCurrentStudentId()
        )
        PageLauncher.openWeb(this, classReportUrl, 1001)
        Analytics.getInstance().logClick(LearnCenterPage.pageId(), "c_course_report")
    }

    private fun openStudentFeedback() {
        val stageFeedbackUrl = String.format(
            H5UrlConfig.STUDENT_FEEDBACK_LIST.url().url(),
            StudentInfoManager.getCurrentStudentId()
        )
        PageLauncher.openWeb(this, stageFeedbackUrl, 1002)
        Analytics.getInstance().logClick(LearnCenterPage.pageId(), "c_stage_feedback")
    }

    private fun openLearningDiagnosis() {
        val diagnosisUrl = String.format(
            H5UrlConfig.LEARNING_DIAGNOSIS.url().url(),
            StudentInfoManager.getCurrentStudentId()
        )
        PageLauncher.openWeb(this, diagnosisUrl, 1004)
        Analytics.getInstance().logClick(LearnCenterPage.pageId(), "c_learning_detail")
    }

    private fun openTestCourseList() {
        val testCourseUrl = H5UrlConfig.TEST_COURSE_LIST.url().url()
        PageLauncher.openWeb(this, testCourseUrl, 1005)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode in 1001..1005) {
            viewModel.value?.reload("day")
        }
    }


}
