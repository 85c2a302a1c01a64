/*
 * Runs the shared startup sequence for a launch screen. It reports any VIEW scheme, then either
 * forwards to the home route and finishes (when not task root) or sets up layout, crash reporting
 * and permission checks. Once pending permissions are cleared, it checks connectivity, refreshes
 * DNS on fresh starts when needed, syncs time and fetches base config, then tries auto-login. A
 * successful login triggers a parent-student relation query that logs out users with no bound
 * student; the login paths then reach navigateToMain, which hands off to the subclass's
 * startNextPage. Network failures show a non-cancelable dialog whose retry reruns the check.
 */
package app.start

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import app.config.AppConfig
import app.login.LoginManager
import app.core.StartupTracker
import app.crash.BuglyHelper
import app.dialog.CompDefaultDialogBuilder
import app.dns.DnsManager
import ce.endpoints.ApiUrl as UrlConfig
import app.error.ErrorInfo
import app.http.RequestManager
import app.log.Logger
import app.logging.Analytics
import app.net.request.BodyRequest
import app.net.request.ProtoCallback
import app.net.request.ProtobufRequest
import app.net.response.BindNumResponse
import app.report.StartupReporter
import app.res.R
import app.route.CourseRoute
import app.service.ServiceHub
import app.session.AppSession
import app.config.ConfigManager
import app.time.TimeUtil
import ce.ui.ActivityLifecycle
import app.ui.base.PermissionActivity
import app.net.error.BusinessException
import app.util.EnvUtil
import app.util.HostUtil
import app.util.NetworkUtil
import com.velrator.base.BaseApplication
import com.velrator.base.test.TestActivity
import com.velrator.liveparent.logic.providew.IRouterService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 启动页公共base
 */

abstract class LogicBaseStartActivity : PermissionActivity() {
	/**
	 * Tag passed to Logger for the auto-login messages.
	 */
	private val tag = "StartActivity"

	/**
	 * Lazy, so BaseApplication.isFreshStart() is read once and the same value steers both the DNS
	 * decision and the choice of time sync.
	 */
	private val isFreshStart by lazy({
		BaseApplication.isFreshStart()
	})

	override fun onCreate(savedInstanceState: Bundle?) {
		//set window
		window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

		//delete activity window background
		window.setBackgroundDrawable(null)

		//create
		super.onCreate(savedInstanceState)

		//do extra
		handleIntentData()

		//skipped start
		if (isStartSkipped()) {
			// A skipped start bypasses layout, crash init and the whole permission and network
			// chain.
			return
		}

		//not root task
		if (forwardToHomeIfNotRoot()) {
			Logger.print("not task root")
			// This instance finishes without running the startup chain, so the ConfigManager
			// listener is cleared on this path.
			ConfigManager.getInstance().setListener(null)
			return
		}

		// Runs before setupLayout, so subclass init cannot rely on views from the start layout.
		initOnCreate()

		//startInit layout
		setupLayout()

		BuglyHelper.getInstance().init()

		//startInit
		startInit()
	}

	/**
	 * 处理 VIEW intent 中的 scheme 数据
	 */
	private fun handleIntentData() {
		// Only VIEW intents with non-null data are reported; ordinary launcher starts skip this.
		if (Intent.ACTION_VIEW == intent.action) {
			val data = intent.data
			if (data != null) {
				val content = data.toString()
				Analytics.reportScheme(content)
			}
		}
	}

	protected open fun startInit() {
		// Permissions must be registered before the check; startup then continues in
		// clearPendingPermissions, which this class overrides to call retryCheck.
		setPendingPermissions()
		checkPendingPermissions()
	}

	/**
	 * @return skipped start (not init app and check permission)
	 */
	protected open fun isStartSkipped(): Boolean {
		return false
	}

	/**
	 * @return true for bring home page if current task is not root
	 */
	private fun forwardToHomeIfNotRoot(): Boolean {
		if (!isTaskRoot) {
			(ServiceHub.instance.getService("/service/router_service") as IRouterService).navigate(this, CourseRoute.PAGE_HOME, Bundle().apply {
				putBoolean("fromLaunch", true)
			})
			finish()
			return true
		}
		return false
	}

	override fun clearPendingPermissions() {
		super.clearPendingPermissions()

		// This is the entry into the network check, so a subclass overriding retryCheck changes
		// both the first run and every retry.
		retryCheck()
	}

	protected open fun setupLayout() {
		setContentView(R.layout.logic_activity_start)
		setFragmentContainer(R.id.fl_content)
	}

	/**
	 * 1、检查网络是否可用
	 * 2、NOT FastStart : check http dns
	 * 3、FastStart : do business
	 */
	private fun checkNetworkAndDns() {
		if (!NetworkUtil.isNetworkValid()) {
			Logger.logError("current network invalid")
			showNetworkErrorDialog()
		} else { // not fast enter.
			// DNS is refreshed only on a fresh start and only when DnsManager asks for it; both
			// onError and onResponse continue to prepareBaseData, so a DNS failure never blocks
			// startup.
			if (isFreshStart) {
				// not fast init
				if (DnsManager.getInstance().needRequest()) {
					DnsManager.getInstance().requestDns(object : BodyRequest.Listener<String> {
						override fun onError(request: BodyRequest<String>, error: ErrorInfo) {
							prepareBaseData()
						}

						override fun onResponse(request: BodyRequest<String>, response: String) {
							prepareBaseData()
						}
					})
				} else {
					prepareBaseData()
				}
			} else {
				prepareBaseData()
			}
		}
	}

	private val retryClickListener = DialogInterface.OnClickListener { dialog, which ->
		StartupTracker.instance.onRetry()
		dialog.dismiss()
		// Reruns the full check, which shows a new dialog if the network is still invalid.
		retryCheck()
	}

	protected open fun retryCheck() {
		checkNetworkAndDns()
	}

	private val exitClickListener = DialogInterface.OnClickListener { dialog, which ->
		StartupTracker.instance.onExit()
		ActivityLifecycle.exitApp()
	}

	private val testClickListener = DialogInterface.OnClickListener { dialog, which ->
		startActivity(Intent(this, TestActivity::class.java))
	}

	/**
	 * 无网络提示dialog
	 */
	private fun showNetworkErrorDialog() {
		// Recorded before the UI check, so the failure is tracked even when no dialog can be
		// shown.
		StartupTracker.instance.onNetworkError(System.currentTimeMillis(), 1)
		if (!couldOperateUI()) {
			return
		}
		RequestManager.getInstance().cancelAll()

		CompDefaultDialogBuilder(this).run {
			setTitle(R.string.remind)
			setMessage(R.string.not_useable_net_try)
			setPositiveButton(R.string.try_again, retryClickListener)
			setNegativeButton(R.string.exit, exitClickListener)
			// Not cancelable, so the user must pick retry or exit (or the test entry on internal
			// builds).
			setCancelable(false)
			if (EnvUtil.isInternalTest()) {
				setNeutralButton(R.string.internal_test, testClickListener)
			}
			show()
		}

	}

	/**
	 * 准备数据
	 */
	private fun prepareBaseData() {
		if (isFreshStart) {
			// Fresh start versus restart time sync is chosen by the same lazy flag used for DNS.
			TimeUtil.syncOnFreshStart()
		} else {
			TimeUtil.syncOnRestart()
		}
		fetchBaseData()
	}

	/**
	 * 获取基本信息
	 */
	private fun fetchBaseData() {
		ConfigManager.getInstance().fetchBaseInfo(this) { success ->
			Logger.print("获取基本信息  $success" )
			Logger.print("获取基本信息2  ${HostUtil.lookup("edu-host.example")}" )
			// On success, auto-login proceeds only if the UI can still be operated; otherwise
			// startup stops here silently. Failure reuses the network dialog and its retry path.
			if (success) {
				if (couldOperateUI()) {
					tryAutoLogin()
				}
			} else {
				showNetworkErrorDialog()
			}
		}
	}

	/**
	 * 尝试自动登录
	 */
	private fun tryAutoLogin() {
		// Both a valid user and a non-empty token are required; otherwise login is skipped and
		// navigation happens directly.
		if (AppSession.isUserValid() && !TextUtils.isEmpty(AppSession.getToken())) {
			try {
				val loginManager = LoginManager.getInstance()
				loginManager.login(LoginManager.LoginRequest().apply {
					setClientType(AppConfig.getInstance().clientType)
					setListener(loginListener)
				})
			} catch (e: Exception) {
				// If starting the login throws, navigation still proceeds without a login.
				Logger.exception(tag, "auto login error", e)
				navigateToMain()
			}

		} else {
			navigateToMain()
		}
	}

	private val loginListener: LoginManager.LoginListener = object : LoginManager.LoginListener {
		override fun onLoginOrRegResponse(result: Int, message: String?) {
			// Only result 0 is treated as a successful auto-login.
			if (result == 0) {
				Logger.info(tag, "auto login for tk [done]")

				lifecycleScope.launch(Dispatchers.Main) {
					try {
						val url = UrlConfig.GET_PARENT_STUDENT_RELATION.url()
						// Bridges the callback request into the coroutine: onDealError resumes
						// with a BusinessException carrying the error code, onDealResult resumes
						// with the response cast to BindNumResponse.
						val childrenBindNumResponse = suspendCancellableCoroutine<BindNumResponse> { cont ->
							ProtobufRequest(url).run {
								setTag(ProtobufRequest::class.java.simpleName + System.currentTimeMillis())
								setBody(null)
								setCallback(object : ProtoCallback(BindNumResponse::class.java) {
									override fun onDealError(error: ErrorInfo?, relogin: Boolean, errorCode: Int, addData: Any?) {
										super.onDealError(error, relogin, errorCode, addData)
										cont.resumeWithException(BusinessException(errorCode, error?.message))
									}

									override fun onDealResult(addData: Any?) {
										cont.resume(addData as BindNumResponse)
									}
								})
								send()
							}
						}

						val list = childrenBindNumResponse.parentStudentRelation
						// An empty relation list logs the user out, yet navigateToMain still runs,
						// where AppSession.isUserValid then decides whether user data is loaded.
						if (list.isEmpty()) {
							//无绑定学生
							LoginManager.getInstance().logout()
						}
						navigateToMain()
					} catch (e: Exception) {
						e.printStackTrace()
						// Cancellation of the lifecycle scope skips navigation; any other error
						// still navigates.
						if (e !is CancellationException) navigateToMain()
					}
				}

			} else {
				Logger.error(tag, "auto login failed , error code=$result errorMsg=$message")
				navigateToMain()
			}
		}

		// Failed and skipped callbacks do nothing here, so startup advances only through
		// onLoginOrRegResponse.
		override fun onLoginFailed(result: Int, message: String?) {}

		override fun onLoginSkipped(result: Int, message: String?) {}

	}

	/**
	 * 进入下个页面
	 */
	private fun navigateToMain() {
		// User info, settings and the startup report are loaded only for a valid session;
		// startNextPage is called either way.
		if (AppSession.isUserValid()) {
			LoginManager.getInstance().loadUserInfo()
			LoginManager.getInstance().loadUserSettings()
			BaseApplication.isCurrentVersionFirstRun()
			StartupReporter.report()
		}
		startNextPage()
	}

	/**
	 * 进入下页面
	 */
	protected abstract fun startNextPage()

	/**
	 * 创建时的初始化（BaseStartActivity 提供）
	 */
	protected abstract fun initOnCreate()

	/**
	 * 设置启动所需权限（BaseStartActivity 提供）
	 */
	protected abstract fun setPendingPermissions()
}
