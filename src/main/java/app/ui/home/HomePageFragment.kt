/*
 * Shows the home title bar, made of a city selector and a message badge, and hosts a content child
 * fragment in R.id.fragment_container that depends on login state. The city comes from
 * StudentInfoManager through refreshCity into selectCity, which updates the label, tells the
 * listener and calls viewModel.updateData; the view model's cityId observer also leads back into
 * selectCity. The city picker's result goes through saveCity to viewModel.changeCity. Event-bus
 * events for logout, student-info sync and news actions trigger a city refresh or a badge update.
 */
package app.ui.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.agreement.StudentInfoManager
import app.agreement.TipIndManager
import app.ui.base2.BaseFragment
import app.binding2.HomeTopBaseBinding
import app.config.ConfigManager
import ce.eventbus.EventBus
import app.home.R
import app.login.LoginState
import app.navigation.Navigator
import ce.ui.AbstractFragment
import ce.ui.FragmentTabManager
import app.util.BuildUtil
import ce.util.ClickThrottle
import app.util.view.ViewUtils
import app.home.vm.HomePageVM
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrator.base.view.badge.StrokeBadgeView
import com.velrator.liveparent.mod_profile.ui.city.SelectCityActivity
import com.velrator.liveparent.mod_news.ext.INewsService

/**
 * 首页-最顶部
 * 默认首页的第二层，专门放置标题，此部分的数据都是ui的操作
 */
@Route(path = "/mod_home/home_page")
class HomePageFragment : BaseFragment() {


    lateinit var mDataBinding: HomeTopBaseBinding

    /**
     * The same activity-scoped HomePageVM used by BaseBindingFragment subclasses in this activity.
     */
    val viewModel: HomePageVM by lazy {
        ViewModelProvider(activity!!).get(HomePageVM::class.java)
    }

    val childManager by lazy {
        FragmentTabManager(this, R.id.fragment_container)
    }


    /**
     * Builds a new instance on every read; contentTag must be read under the same login state so
     * tag and type match, e.g. logged in gives HomeCourseFragment tagged "course".
     */
    val contentFragment: BaseFragment
        get() {
            return if (LoginState.isLogin) {
                HomeCourseFragment()
            } else {
                HomeUnloginFragment()
            }
        }

    val contentTag: String
        get() {
            return if (LoginState.isLogin) {
                "course"
            } else {
                "unlogin"
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The viewModel is set as the layout's data variable, so binding expressions read from it
        // with this view's lifecycle.
        val binding: HomeTopBaseBinding = DataBindingUtil.inflate(inflater, R.layout.home_fragment_home_page, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setData(viewModel)
        mDataBinding = binding
        return mDataBinding.root
    }


    /**
     * 选择城市，并且刷新ui
     */
    fun selectCity(cityId: Int) {
        // getCity may return null for an unknown id; the label then falls back to the default
        // select-city text.
        val city = ConfigManager.cityConfig().getCity(cityId)
        // Only the label depends on couldOperateUI; the listener and the view model are updated in
        // either case.
        if (couldOperateUI()) {
            if (city != null) {
                view!!.findViewById<TextView>(R.id.tv_select_city).text = city.name
            } else {
                view!!.findViewById<TextView>(R.id.tv_select_city).setText(R.string.home_select_city_text)
            }
        }

        // 为了给content部分
        if (mFragListener != null) {
            (mFragListener as CityChangeListener).onCitySelected(cityId)
        }

        viewModel.updateData(cityId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Re-resolves the city when the view model has none or it differs from the stored one, e.g.
     * view model 3 and stored 5 leads to refreshCity.
     */
    override fun onResume() {
        super.onResume()
        val cityId = viewModel.cityId.value
        if (cityId == null || cityId != StudentInfoManager.getCityId()) {
            refreshCity()
        }
    }

    fun initView() {

        // add the existing fragment

        childManager.replaceFragment(contentFragment, contentTag)

        // top layout
        view!!.findViewById<ConstraintLayout>(R.id.content2).setPadding(0, BuildUtil.getStatusBarHeight(), 0, 0)

        // Only an emission of exactly 0 sets the status bar text color; null and other values are
        // ignored.
        mFragmentVisibleState.observe(viewLifecycleOwner, Observer {
            if (it != null && it == 0) {
                setStatusBarTextColor(true)
            }
        })

        initBadge()
        addOnClickListener()
        addObservable()

        // 进入一级界面进行默认城市的选择
        refreshCity()
    }

    /**
     * Adds content only when no fragment carries the current tag, so a login-state change swaps
     * it: after logout the tag becomes "unlogin", the "course" fragment is not found, and
     * HomeUnloginFragment replaces it.
     */
    fun refreshCity() {
        // add when null
        if (childManager.findFragment(contentTag) == null) {
            childManager.replaceFragment(contentFragment, contentTag)
        }
        selectCity(StudentInfoManager.getCityId())
    }

    fun addObservable() {
        // Every change of the view model's cityId runs selectCity again.
        viewModel.cityId.observe(viewLifecycleOwner, Observer {
            selectCity(it)
        })

        EventBus.observe("evt_account_log_out", Boolean::class.javaObjectType).observeLambda(viewLifecycleOwner) { _, _ ->
            TipIndManager.clear()
            refreshCity()
        }

        // TipIndManager.sync runs on every sync event; the city and content are refreshed only
        // when the payload is true.
        EventBus.observe("evt_student_info_sync_done", Boolean::class.javaObjectType).observeLambda(viewLifecycleOwner) { _, t ->
            TipIndManager.sync()
            if (t) {
                refreshCity()
            }
        }

        EventBus.observe("evt_news_action", String::class.java).observeLambda(viewLifecycleOwner) { _, _ ->
            updateNewsBadge()
        }

    }

    /**
     * Clicks are throttled per fragment and view key; a second click within 500 milliseconds is
     * dropped.
     */
    fun addOnClickListener() {
        view!!.findViewById<TextView>(R.id.tv_select_city).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                //两次点击按钮之间的点击间隔不能少于500毫秒
                if (ClickThrottle.isFastClick(hashCode().toString() + "-" + view.hashCode(), 500)) return
                // Opens the picker with the current city; request code 1 is the one checked in
                // onActivityResult.
                val intent = Intent(activity, SelectCityActivity::class.java)
                intent.putExtra("city_id", StudentInfoManager.getCityId())
                this@HomePageFragment.startActivityForResult(intent, 1)
            }
        })

        view!!.findViewById<FrameLayout>(R.id.rl_message).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                //两次点击按钮之间的点击间隔不能少于500毫秒
                if (ClickThrottle.isFastClick(hashCode().toString() + "-" + view.hashCode(), 500)) return
                Navigator.navigateFromFragment(this@HomePageFragment, "/mod_news/activity")
            }
        })
    }

    fun initBadge() {
        val mBadge = view!!.findViewById<StrokeBadgeView>(R.id.stroke)
        mBadge!!.setMeasureMode(3)
        // Visibility is computed at once, so the badge is right before any news event arrives.
        updateNewsBadge()
    }

    fun updateNewsBadge() {
        if (couldOperateUI()) {
            val stroke = view!!.findViewById<StrokeBadgeView>(R.id.stroke)
            val mNewsService = Navigator.getService("/mod_news/service") as? INewsService
            // Shown only for more than zero unread items; if the news service cannot be resolved
            // the count is taken as 0 and the badge is hidden.
            ViewUtils.setVisible(stroke, (mNewsService?.getUnreadCount(false) ?: 0) > 0)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 处理选择城市的逻辑
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // A missing extra yields 0, which saveCity then rejects.
                    val cityId = data.getIntExtra("city_id", 0)
                    saveCity(cityId)
                }
            }
        }
    }

    /**
     * 点击更换城市的操作
     */
    fun saveCity(cityId: Int) {
        // Ignores the current city and non-positive ids, e.g. stored 5 and picked 5 does nothing,
        // and picked 0 does nothing.
        if (StudentInfoManager.getCityId() != cityId && cityId > 0) {
            viewModel.changeCity(cityId)
        }
    }

    /**
     * 用户选择了某一个城市
     */
    interface CityChangeListener : AbstractFragment.ResultListener {
        /**
         * Called through mFragListener on every selectCity, whether or not the city actually
         * changed.
         */
        fun onCitySelected(cityId: Int)
    }

    companion object
}
