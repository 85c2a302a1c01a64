/*
 * Sets up the app process on top of the login, MQTT and web-bridge setup inherited from
 * LogicApplication. onCreate first runs the parent chain, which calls back into checkFirst and
 * initMqtt here. It then, in the main process only, installs the crash handler, starts routing and
 * module loading, starts the remote service if no privacy agreement is pending, and registers JS
 * listeners. Crash reporting with hotfix support and statistics are started in every process.
 * Nested classes supply the version-adaptation config, the patch event reporter and the JS route
 * provider.
 */
package com.velrator.liveparent

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.agreement.RemoteServiceManager
import app.anr.AnrInfo
import app.session.AppSession
import app.config.ConfigManager
import ce.crash.GlobalCrashHandler
import ce.eventbus.EventBus
import app.js.JsBridge
import app.log.Logger
import app.mqtt.handler.MqttMsgHandler
import app.navigation.Navigator
import app.news3.NewsManager
import app.oaid.OaidHelper
import app.patch.PatchManager
import app.patch.PatchReporter
import app.home.launch.PrivacyPolicyHelper
import app.mqtt.MqttMessageHandler
import ce.upgrade.UpgradeController
import ce.upgrade2.UpgradeManager
import app.version.AdaptationConfig
import app.version.ChannelUtil
import app.version.ReflectUtil
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.mobstat.StatService
import com.velrator.base.BaseApplication
import com.velrator.liveparent.logic.LogicApplication
import com.velrator.liveparent.logic.base.webview.LogicHtmlActivity
import com.velrator.liveparent.mqtt.ForegroundMsgReceiver
import com.tencent.bugly.Bugly
import com.tencent.bugly.BuglyStrategy
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.interfaces.BetaPatchListener
import com.tencent.bugly.crashreport.CrashReport
import java.lang.reflect.Field

/**
 * 自定义application
 */
class MainApplication : LogicApplication() {

    @JvmField
    val TAG: String = "MainApplication"

    /**
     * All Beta hotfix switches and the patch listener are assigned before Bugly.init is called.
     */
    private fun initBugly() {

        Beta.enableHotfix = true // 是否启用热更新
        Beta.canAutoDownloadPatch = true // 自动下载补丁
        Beta.canAutoPatch = true // 自动安装补丁
        Beta.betaPatchListener = BetaPatchCallback()

        // 首先设置是否为开发设备
        Bugly.setIsDevelopmentDevice(this, Logger.isDebug());
        val strategy = BuglyStrategy()
        strategy.setAppChannel(ChannelUtil.getChannel())
        // Reports are uploaded only from the main process, though this method runs in every
        // process.
        strategy.setUploadProcess(isMainProcess())
        Bugly.init(this, "YOUR_BUGLY_APP_ID", Logger.isDebug(), strategy)
    }

    private fun initJs() {

        // This observer is registered forever and never removed; each event opens the home route.
        EventBus.instance.observe("js_evt_pop_to_home", Boolean::class.javaObjectType).observeForeverLambda { _, _ ->
            Navigator.instance.navigate("/mod_home/main")
        }
        JsBridge.setRouteProvider(ActivityRouteProvider())
    }

    private fun initModules() {

        // Each name becomes a route; for example "mod_login" becomes "/mod_login/application".
        val modules = "mod_login,mod_home,mod_class,mod_profile,mod_tst,mod_course,mod_order,mod_wallet," +
                "mod_pay,mod_news"

        val moduleStrs = modules.split(',')
        for (m in moduleStrs) {
            // Skips empty entries, such as one left by a trailing or doubled comma.
            if (m.isNotEmpty()) {
                val modPath = "/$m/application"
                // Navigation uses the application as context; the callback only logs the outcome
                // of each route lookup.
                ARouter.getInstance().build(modPath).navigation(this, object : NavigationCallback {
                    override fun onArrival(postcard: Postcard?) {
                        Logger.i(TAG, "onArrival ${postcard?.uri ?: ""}")
                    }

                    override fun onFound(postcard: Postcard?) {
                        Logger.i(TAG, "onFound ${postcard?.uri ?: ""}")
                    }

                    override fun onInterrupt(postcard: Postcard?) {
                        Logger.e(TAG, "onInterrupt ${postcard?.uri ?: ""}")
                    }

                    override fun onLost(postcard: Postcard?) {
                        Logger.e(TAG, "onLost ${postcard?.uri ?: ""}")
                    }
                })
            }
        }
    }

    /**
     * Must run before initModules, because ARouter has to be initialized before any route is
     * built.
     */
    private fun initRouter() {
        ARouter.init(this)
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs after the base context is attached, which the platform does before onCreate.
        Beta.installTinker()
    }

    /**
     * Called from LogicApplication.config at the start of main-process setup, so patch init and
     * check come before the other setup steps.
     */
    override fun checkFirst() {
        super.checkFirst()
        PatchManager.getInstance().init()
        PatchManager.getInstance().check()
    }

    /**
     * 适配框架版本的配置
     */
    override fun getAndroidVersionAdaptationHandler(): AdaptationConfig.AdaptationHandler {
        return AdaptationHandler()
    }

    /**
     * Overrides the default handler that LogicApplication.initMqtt passes to MqttClient.init.
     */
    override fun getMqHandler(): MqttMsgHandler {
        return MqttMessageHandler(sCtx)
    }

    private fun initService() {
        RemoteServiceManager.getInstance(sCtx).startRemoteService()
    }

    /**
     * onCreate skips initService while agreement is still needed, so this method is then the way
     * to start the remote service.
     */
    fun doAfterAgreePrivacy() {
        initService()
    }

    /**
     * The foreground receiver is registered before the base MQTT setup, and NewsManager is
     * initialized only after it.
     */
    override fun initMqtt() {
        AppSession.registerReceiver(ForegroundMsgReceiver::class.java)
        super.initMqtt()
        NewsManager.init(sCtx)
    }

    /**
     * Sends the ANR info to Bugly as a caught exception, and lets the base class decide the return
     * value.
     */
    override fun onAnrCaptured(anrInfo: AnrInfo?): Boolean {
        CrashReport.postCatchedException(anrInfo)
        return super.onAnrCaptured(anrInfo)
    }

    override fun onCreate() {
        // Runs LogicApplication.config first, which also calls checkFirst and initMqtt before the
        // lines below.
        super.onCreate()

        if (BaseApplication.isMainProcess()) {

            // The same value was already set in LogicApplication.config.
            ConfigManager.getInstance().setEnvType(9)
            Logger.i(TAG, "进入程序，初始化")

            // A crash is logged and ends the app's session, then goes on to the platform's handler.
            GlobalCrashHandler.INSTANCE.install()

            initRouter()
            initModules()

            // When agreement is pending, the service waits for doAfterAgreePrivacy.
            if (!PrivacyPolicyHelper.needsAgreement()) {
                initService()
            }

            UpgradeManager.setManagerClass(UpgradeController::class.java)

            //注册js的监听
            initJs()

        }

        // These two run outside the main-process check, so every process starts them.
        initBugly()
        initStat()
    }

    /**
     * Called from LogicApplication's login listener only after a successful login; the logout hook
     * below runs after every logout.
     */
    override fun onLoginDone() {
        super.onLoginDone()
        NewsManager.refresh()
    }

    override fun onLogoutDone() {
        super.onLogoutDone()
        NewsManager.refresh()
    }

    private fun initStat() {
        StatService.setDebugOn(false)

        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY")

        // Statistics are authorized only when no privacy agreement is pending.
        StatService.setAuthorizedState(this, !PrivacyPolicyHelper.needsAgreement());
        // 设置渠道
        StatService.setAppChannel(this, ChannelUtil.getChannel(), true)
        StatService.autoTrace(this, true, false)
        // If the OAID is not ready yet, it is set when the fetch-done event arrives.
        if (OaidHelper.instance.getOaid().isNotEmpty()) {
            StatService.setOaid(this, OaidHelper.instance.getOaid())
        } else {
            EventBus.instance.observe("evt_oaid_fetch_done", String::class.java).observeForeverLambda { observer, _ ->
                StatService.setOaid(this@MainApplication, OaidHelper.instance.getOaid())
                // The handler then removes its own observer from the observable for the same event
                // key.
                EventBus.instance.observe("evt_oaid_fetch_done", String::class.java).removeObserver(observer)
            }
        }

    }


    /**
     * Gives the adaptation framework the content provider authority and the fields found by
     * reflection; activity intents are left unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    class AdaptationHandler : AdaptationConfig.AdaptationHandler {

        override fun getAuthority(): String {
            return "com.velrator.liveparent.contentprovider"
        }

        override fun onActivityIntent(activity: Activity, intent: Intent) {
        }

        override fun getFields(): Array<Field>? {
            return ReflectUtil.getFields(this)
        }
    }

    /**
     * Reports download results with stage 200 and apply results with stage 300, with 0 for success
     * and a negative code for failure; other patch events do nothing.
     */
    class BetaPatchCallback : BetaPatchListener {
        override fun onPatchReceived(patchFile: String) {

        }

        override fun onDownloadReceived(savedLength: Long, totalLength: Long) {

        }

        override fun onDownloadSuccess(msg: String) {
            PatchReporter.report(200, 0,
                    "补丁下载成功")
        }

        override fun onDownloadFailure(msg: String) {
            PatchReporter.report(200, -4,
                    "补丁下载失败")
        }

        /**
         * The applying flag on PatchManager is cleared before the result is reported, whether the
         * apply succeeds or fails.
         */
        override fun onApplySuccess(msg: String) {
            // 上传补丁生效结果
            PatchManager.getInstance().setApplying(false)
            PatchReporter.report(300, 0,
                    "补丁安装成功")
        }

        override fun onApplyFailure(msg: String) {
            // 上传补丁生效结果
            PatchManager.getInstance().setApplying(false)
            PatchReporter.report(300, -6,
                    "补丁安装失败")
        }

        override fun onPatchRollback() {

        }
    }

    /**
     * Gives JsBridge the theme, the home activity class and the web activity class.
     */
    class ActivityRouteProvider : JsBridge.RouteProvider {
        override fun getThemeRes(): Int {
            return R.style.rx
        }

        /**
         * Returns the destination carried by the home route's postcard, which the signature allows
         * to be null.
         */
        override fun getHomeClass(): Class<*>? {
            val postcard = Navigator.instance.build("/mod_home/main")
            return postcard.destination
        }

        override fun getActivityClass(): Class<*>? {
            return LogicHtmlActivity::class.java
        }
    }
}
