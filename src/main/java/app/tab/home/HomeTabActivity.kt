/*
 * An abstract home screen that drives a TabHost whose tabs each carry an IHomeService.TabDesc in
 * their tag. The descriptor's href is the tab's key and router path. Clicks are gated on login and
 * then open a link or show a toast. Selection swaps in a fragment found or built for that href.
 * Tabs, badge counts and badge texts arrive as EventBus events handled on this activity.
 * Subclasses supply the host, the tab views, link opening and tab binding, and onCreate runs
 * initTabs before anything else.
 */
package app.tab.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.ui.base2.BaseActivity2
import app.session.AppSession
import ce.eventbus.EventBus
import ce.tab.TabDesc as Tab
import ce.tab.TabHost
import ce.tab.TabDesc.TabViewListener
import ce.tab.TabHost.TabBadgeListener
import ce.tab.TabHost.TabSelectListener
import app.logging.Analytics
import ce.timepicker.ToastUtil
import app.navigation.Navigator
import com.velrator.base.view.tab.TabRemainView
import com.velrator.lib_common.home.IHomeService

abstract class HomeTabActivity: BaseActivity2(), TabSelectListener, TabViewListener,
                                TabBadgeListener {

    /**
     * Assigned in initTabHost before any event observer is registered, so the handlers below can
     * read it.
     */
    lateinit var mainTabHost: TabHost

    abstract fun createTabHost(): TabHost

    abstract fun initTabViews()

    abstract fun openLink(href: String)

    open fun onLoginRequired(){

    }

    /**
     * Scans tabs in order and compares the router path with each tab's href through getTabKey;
     * returns the first match or -1 when none matches.
     */
    fun indexOfRouterPath(routerPath: String): Int {
        for (i in 0 until mainTabHost.tabCount) {
            if (routerPath == getTabKey(mainTabHost.getTab(i))) {
                return i
            }
        }
        return -1
    }

    abstract fun bindTab(tabhost: TabHost, tab: IHomeService.TabDesc)

    override fun onTabShown(tab: Tab?) {

    }

    override fun onTabClicked(tab: Tab?) {
        // getTab yields null when the tag is not a TabDesc, so such a tab ignores clicks.
        getTab(tab)?.run {
            // 检测是否登录
            if (enabled && !AppSession.isLoggedIn()){
                // An enabled tab needs a logged-in session; when logged out, only onLoginRequired
                // runs, with no link or toast.
                onLoginRequired()
                return@run
            }
            // SWITCH tabs fall to the empty branch here; they act through isSwitchTab and
            // onTabSelected.
            when(trigType){
                IHomeService.TrigType.LINK -> {
                    openLink(href)
                }
                // For toast tabs the href is shown as the message text, styled by toastStatus.
                IHomeService.TrigType.TOAST -> {
                    when(toastStatus){
                        IHomeService.ToastStatus.SUCCESS -> ToastUtil.showSuccess(href)
                        IHomeService.ToastStatus.FAIL -> ToastUtil.showFail(href)
                        IHomeService.ToastStatus.NONE -> ToastUtil.showNone(href)
                        else -> {}
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Allows a switch only for SWITCH tabs that are not enabled or have a logged-in user; for
     * example, an enabled SWITCH tab while logged out returns false.
     */
    override fun isSwitchTab(tab: Tab?): Boolean {
        if (tab == null) {
            return false
        }
        val desc = tab.tag as? IHomeService.TabDesc
        val enabled = desc?.enabled!!
        return (!enabled || AppSession.isLoggedIn()) &&
                desc!!.trigType==IHomeService.TrigType.SWITCH
    }

    override fun onTabHidden(tab: Tab?) {

    }

    override fun onTabSelected(tab: Tab?) {
        val sc = getTab(tab)
        // Reuses a fragment already held under the href, and otherwise asks Navigator to create
        // one; when neither yields a fragment, the current page stays.
        val f = fragmentTabManager.findFragment(sc?.href)?:sc?.href?.let { Navigator.instance.getFragment(it) }
        if (null != f){
            fragmentTabManager.switchTo(f,sc?.href)
        }
    }

    fun getTab(tab : Tab?) : IHomeService.TabDesc? {
        return if(null != tab && tab.tag is IHomeService.TabDesc)
            tab.tag as IHomeService.TabDesc
        else null
    }

    /**
     * 唯一键
     */
    fun getTabKey(tab : Tab?) : String{
        val sc : IHomeService.TabDesc? = getTab(tab)
        return sc?.href ?: ""
    }

    /**
     * A count of 0 hides the badge, a negative count shows the bare remain marker with no number,
     * and a positive count is shown as the number, for example -1 shows the marker and 3 shows 3.
     */
    open fun setBadgeCount(tab: Tab?, count: Int) {
        (tab?.view as? TabRemainView)?.run {
            if(count == 0){
                setRemainVisible(false)
            }else{
                if(count <= 0 || Integer.MAX_VALUE < count){
                    setRemainVisible(true)
                }else{
                    setBadgeCount(count)
                }
            }
        }
    }

    open fun setBadgeText(tab: Tab?, text: String) {
        (tab?.view as? TabRemainView)?.run {
            // An empty text leaves whatever badge the tab already shows.
            if (!TextUtils.isEmpty(text)){
                setBadgeText(text)
            }
        }
    }

    open fun registerEventListeners(){

        EventBus.instance.observe("evt_home_register_tab", Array<IHomeService.TabDesc>::class.java).observeLambda(this){
            _, tabs ->

            for (tab in tabs){
                // Each received descriptor is bound in array order; completion is then announced
                // with a 0 value that no handler here reads.
                bindTab(mainTabHost, tab)
            }
            EventBus.instance.observe("evt_home_tab_register_done",Int::class.javaObjectType).setValue(0)
        }

        EventBus.instance.observe("evt_home_tab_badge_string",TabBadgeStringEvent::class.java)
                .observeLambda(this){
                    _, tabBadgeStringEvent ->
                    val tab = mainTabHost.getTab(indexOfRouterPath(tabBadgeStringEvent.routerPath))
                    setBadgeText(tab, tabBadgeStringEvent.text)
                }

        EventBus.instance.observe("evt_home_tab_badge", TabBadgeEvent::class.java).observeLambda(this){
            _, tabBadgeEvent ->
            val tab = mainTabHost.getTab(indexOfRouterPath(tabBadgeEvent.routerPath))
            setBadgeCount(tab, tabBadgeEvent.count)
        }

        // Fires after each registration batch above, so onTabRegisterDone can run more than once.
        EventBus.instance.observe("evt_home_tab_register_done", Int::class.javaObjectType)
                .observeLambda(this){_, _ ->
                    onTabRegisterDone()
                }

    }

    fun initTabHost(){
        mainTabHost = createTabHost()
        mainTabHost.setOnTabSelectListener(this)
        mainTabHost.setOnTabBadgeListener(this)
        registerEventListeners()
    }

    /**
     * Views first, then the host and its listeners, then the layout hook, which does nothing here.
     */
    fun initTabs(){
        initTabViews()
        initTabHost()
        initLayout()
    }

    open fun onTabRegisterDone(){

    }

    fun initLayout(){

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTabs()
        // The activity is published on evt_handle_scheme here, on every new intent, and after the
        // 5999 request returns 16.
        EventBus.instance.observe("evt_handle_scheme", Activity::class.java).setValue(this)
    }

    override fun onHomeResume() {
        refreshHome()
    }

    /**
     * The selected tab was pressed again. The shell has nothing to reload; a screen built on it
     * overrides this to refresh its page.
     */
    open fun refreshHome() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other results of request 5999 are only recorded as a cancel.
        if (requestCode == 5999){
            if (resultCode == 16){
                EventBus.instance.observe("evt_handle_scheme", Activity::class.java).setValue(this)
            }else{
                Analytics.trackCancel()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        EventBus.instance.observe("evt_handle_scheme",Activity::class.java).setValue(this)
    }
}
