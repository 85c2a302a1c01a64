/*
 * Runs the home screen with four bottom tabs and keeps tab selection in step with a shared
 * HomeViewModel. initTabViews sets the layout and hands four tab descriptions to the home service,
 * and bindTab turns each description into a tab view. Selections flow both ways: the mSelectTab
 * LiveData drives the TabHost, and tab clicks and selections report their index back through
 * notifyTabClicked and notifyTabSelected. Login is requested through onLoginRequired with request
 * code 5018. When that result returns, onActivityResult may move to the tab the view model
 * expected. A HomeKeyWatcher started in onCreate and stopped in onDestroy reports home and
 * recent-apps presses.
 */
package com.velrator.liveparent.mod_home

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.account.AccountManager
import app.tab.home.HomeTabActivity
import app.session.AppSession
import app.config.ConfigManager
import ce.ui.FragmentTabManager
import app.home.R
import app.homekey.HomeKeyWatcher
import app.navigation.Navigator
import ce.tab.TabHost
import ce.tab.TabDesc as TabItem
import ce.upgrade.UpgradeController
import app.agreement.RemoteServiceManager
import app.agreement.TipIndManager
import app.agreement.UserManager
import ce.util.AppPlatform
import app.util.UrlUtil
import app.viewmodel.HomeViewModel
import ce.databinding.PageLauncher
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrator.base.BaseApplication
import com.velrator.base.view.tab.TabLayout
import com.velrator.base.view.tab.TabRemainView
import com.velrator.lib_common.home.IHomeService

/**
 * 主界面
 */
@Route(path = "/mod_home/main", extras = 1)
class HomeActivity : HomeTabActivity(), HomeKeyWatcher.Listener {

    /**
     * Set from the intent extra of the same name by the generated injector, which keeps 0 when the
     * extra is absent.
     */
    @Autowired(name = "/mod_home/default_tab")
    @JvmField
    var defaultTab: Int = 0

    // 从启动页跳转时需要处理逻辑
    @Autowired(name = "fromLaunch")
    @JvmField
    var fromLaunch: Boolean = false

    /**
     * Must be created in onCreate before onDestroy stops it; a lateinit read before assignment
     * throws.
     */
    private lateinit var homeKeyWatcher: HomeKeyWatcher

    /**
     * Created on first access and scoped to this activity, so tab state survives configuration
     * changes.
     */
    private val viewModel: HomeViewModel by lazy {
        ViewModelProvider(this).get(HomeViewModel::class.java)
    }

    override fun onHomePressed() {
        // 仅构造日志参数，不输出
        arrayOf<Any>("HomeActivity-key", "onHomePressed  foreground=${AppPlatform.isForeground()}")
    }

    /**
     * The tab's href is mapped to an index before the base class handles the click; a tab without
     * a description passes an empty path.
     */
    override fun onTabClicked(tab: TabItem?) {
        val routerPath = getTab(tab)?.href ?: ""
        viewModel.notifyTabClicked(indexOfRouterPath(routerPath))
        super.onTabClicked(tab)
    }

    /**
     * The description's hideDelay value is used as a color state list resource id for the text
     * color, and it is applied only when the custom view is a TabRemainView. The description is
     * stored as the tag and this activity is set as the listener.
     */
    override fun bindTab(tabHost: TabHost, description: IHomeService.TabDesc) {
        val item = tabHost.newTab().apply {
            setIconRes(description.iconRes)
            setText(getText(description.textRes))
            setCustomView(R.layout.home_bottom_tab_item)
            if (getView() is com.velrator.base.view.tab.TabRemainView) {
                (getView() as TabRemainView).setTextColor(ContextCompat.getColorStateList(this@HomeActivity, description.hideDelay))
            }
            setTag(description)
            setListener(this@HomeActivity)
        }
        tabHost.addTab(item)
    }

    override fun onRecentAppsPressed() {
        // 仅构造日志参数，不输出
        arrayOf<Any>("HomeActivity-key", "onRecentAppsPressed  foreground=${AppPlatform.isForeground()}")
    }

    override fun openLink(link: String) {
        PageLauncher.open(this, link)
    }

    /**
     * Unlike a click, a selection is reported to the view model only after the base class has
     * handled it.
     */
    override fun onTabSelected(tab: TabItem?) {
        super.onTabSelected(tab)
        val routerPath = getTab(tab)?.href ?: ""
        viewModel.notifyTabSelected(indexOfRouterPath(routerPath))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 5018 matches the request code used in onLoginRequired. The expected tab is selected only
        // when it differs from the current one and the result code is 16; when both values are
        // null they compare equal and nothing is selected.
        if (requestCode == 5018) {
            if (viewModel.mExpectSelectTab.value
                    != viewModel.mCurrentTab.value && resultCode == 16) {
                val selIndex = viewModel.mExpectSelectTab.value?:0
                viewModel.selectTab(selIndex)
            }
        }
    }

    /**
     * super is not called, so back never finishes this activity the default way; quitUI handles it
     * instead.
     */
    override fun onBackPressed() {
        BaseApplication.quitUI(R.string.back_exit_desktop)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run after super.onCreate and before fromLaunch is read, otherwise
        // fromLaunch stays false.
        Navigator.injectFields(this)
        homeKeyWatcher = HomeKeyWatcher.create(this)
        homeKeyWatcher.start()
        if (fromLaunch) {
            // Cleared so that later reads of the field see false once the launch-time login check
            // has run.
            fromLaunch=false
            if(!AppSession.isLoggedIn()){
                onLoginRequired()
            }
        }

    }

    override fun onDestroy() {
        homeKeyWatcher.stop()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // 仅构造日志参数，不输出
        arrayOf<Any>("onNewIntent")
        // Only an explicit is_show_login extra together with needLogin triggers login, and then
        // the view model is moved to tab 0.
        if (intent?.getBooleanExtra("is_show_login", false) == true &&
                AccountManager.INSTANCE().needLogin()) {
            onLoginRequired()
            viewModel.selectTab(0)
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not just the first.
        RemoteServiceManager.getInstance(this).startRemoteService()
    }

    override fun onStart() {
        super.onStart()

        // Config refresh and user sync repeat on each start.
        ConfigManager.getInstance().refresh()
        UserManager.syncUserInfo()
    }

    override fun registerEventListeners() {
        super.registerEventListeners()

        viewModel.mSelectTab.observe(this, Observer<Int> {
            // Negative values are ignored. The TabHost is looked up again on each change, so the
            // content view must already be set.
            if (it >= 0) {
                val tabs = createTabHost()
                tabs.setCurrentTab(it)
            }
        })

    }

    override fun onTabRegisterDone() {
        super.onTabRegisterDone()
        // Index 1 is the learning tab in the order built by initTabViews; otherwise the view
        // model's current value is kept, or 0 when it has none.
        val selectTab = if (UserManager
                        .prefersLearningTab()) 1 else viewModel.mSelectTab.value ?: 0
        viewModel.selectTab(selectTab)
    }

    override fun createTabHost(): TabHost {

        // The layout set in initTabViews must contain tab_bottom before this is called.
        val tabBottom: TabLayout = findViewById(R.id.tab_bottom)
        return tabBottom.tabHost
    }

    override fun initTabViews() {
        setContentView(R.layout.home_activity)
        fragmentTabManager.setContainerId(R.id.fl_main_content)
        fragmentTabManager.setMode(FragmentTabManager.Mode.MODE_SWITCH)
        val homeService = Navigator.getService("/mod_home/home_service") as IHomeService
        // 仅构造日志参数，不输出
        arrayOf<Any>("prepareHome 1  homeService=$homeService")
        // The invite tab depends on this config entry: a null or blank url makes the tab text the
        // not-started string with a TOAST trigger. Otherwise the tab gets the url with channel_no
        // appended and a LINK trigger.
        val inviteFriendLink = ConfigManager.getActivityConfig().getConfigInfo(
                "student_invite_friend")?.url
        val inviteFriendTxt = if (inviteFriendLink.isNullOrBlank()) resources
                .getString(R.string.text_activity_not_started) else UrlUtil
                .addParamToUrl(inviteFriendLink, "channel_no", "1016900")
        val trigType = if (inviteFriendLink.isNullOrBlank()) IHomeService.TrigType.TOAST else IHomeService.TrigType.LINK
        val inviteTabFailToastStatus = IHomeService.ToastStatus.FAIL
        val inviteTabDrawableResId = R.drawable.home_tab_spring_invite
        val inviteTabTxt = R.string.home_bottom_tab_invite
        // Array order sets the tab indices used elsewhere: home 0, learning 1, invite 2, user
        // center 3.
        arrayOf(
                IHomeService.TabDesc(R.drawable.home_tab_spring_shouye,
                        R.string.home_bottom_tab_main, R.color.spring_home_tab_text_color_selector, "/mod_home/home_page",
                        enabled = false), // 首页 底部tab
                IHomeService.TabDesc(R.drawable.home_tab_spring_xuexizhongxin,
                        R.string.home_bottom_tab_learning, R.color.spring_home_tab_text_color_selector, "/mod_course/fragment/main"
                        ), //课程表 底部tab
                IHomeService.TabDesc(inviteTabDrawableResId, inviteTabTxt,
                        R.color.spring_home_tab_text_color_selector, inviteFriendTxt, trigType,
                        toastStatus = inviteTabFailToastStatus), // 分享 底部tab
                IHomeService.TabDesc(R.drawable.home_tab_spring_me,
                        R.string.home_bottom_tab_user_center,
                        R.color.spring_home_tab_text_color_selector, "/mod_profile/user_center"), // 个人中心 底部tab
        ).let {
            //设置需要的tab
            homeService.applyTabs(*it)
        }
        TipIndManager.sync()
        UserManager.prepare()

        // Upgrade prompts are switched off for this screen's controller.
        UpgradeController(this).setIgnored(true)
    }

    override fun onLoginRequired() {
        // The view model is marked as waiting before the login screen opens, so that state is
        // already set when the result returns to onActivityResult.
        viewModel.setWaitingLogin(true)
        Navigator.navigateActivityForResult(this, "/mod_login/main", 5018)
    }
}
