/*
 * Hosts the login flow in one full-screen fragment container, starting on the password fragment
 * and then reacting to bus events. A verification event either goes straight to the child-binding
 * check or, for two codes, first registers the account through a protobuf request. The binding
 * check then opens a web page in the relation fragment or moves on to the student protocol screen.
 * That screen's result, the back button and the login-done event decide the result code returned
 * before finishing.
 */
package com.velrator.liveparent.mod_login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.account.RegisterRequest
import app.account.RegisterResponse
import app.agreement.AgreementSpans
import app.agreement.StudentInfoManager
import app.logging.Analytics
import ce.endpoints.ApiUrl
import ce.endpoints.WebUrl
import ce.eventbus.EventBus
import ce.eventbus.EventObserver
import ce.ui.AbstractFragment
import app.geo.LocationRequest
import app.location.LocationManager
import app.logging.LogEntry
import app.logging.LogManager
import app.login.AccountInfo
import app.login.BindState
import app.login.logicBindStudent
import app.navigation.Navigator
import app.error.ErrorInfo
import app.net.request.ProtoCallback
import app.net.request.ProtobufRequest
import app.session.AppSession
import ce.timepicker.ToastUtil
import app.ui.base2.BaseActivity
import app.ui.base2.BaseFragment
import app.util.BuildUtil
import app.net.error.BusinessException
import ce.util.DensityUtil
import app.lang.Ternary
import app.webview.BaseWebFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrator.liveparent.mod_login.login.protocol.StudentProtocolActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

@Route(path = "/mod_login/main", extras = 1)
class LoginActivity : BaseActivity() {

    /**
     * Read from the "is_handing_scheme_login" extra in onCreate; when true, pressing back also
     * calls Analytics.send().
     */
    private var handingSchemeLogin = false

    /**
     * Page id for the close-click log in onBackPressed, taken from the last path segment of the
     * relation page's URL. For example, ".../associate" gives "/associate" and so
     * "bind_student_identifyingcode", and an unknown segment falls back to "bind_student_myphone".
     * It is null when the relation fragment is another type or has no URL.
     */
    val trackPageName: String?
        get() = when (relationFragment) {
            is RelationStudentFragment -> {
                val url = (relationFragment as RelationStudentFragment).url ?: return null

                // The substring keeps the leading '/', which is why the cases below start with a
                // slash.
                val index = url.substring(url.lastIndexOf('/'), url.length)
                when (index) {
                    "/student_info_new" -> "student_info_edit"
                    "/associate" -> "bind_student_identifyingcode"
                    "/has_student" -> "bind_student_myphone"
                    else -> "bind_student_myphone"
                }
            }
            else -> null
        }

    /**
     * Both fragments are fetched once by route and reused; the !! throws if the navigator returns
     * no fragment for the path.
     */
    private val passwordFragment: AbstractFragment by lazy {
        Navigator.instance.getFragment("/mod_login/fragment/password")!!
    }

    private val relationFragment: AbstractFragment by lazy {
        Navigator.instance.getFragment("/mod_login/fragment/relation")!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_screen_fragment)
        setFragmentContainer(R.id.full_screen_fragment_container)
        initViews()
        title = ""
        // A missing intent leaves the flag false.
        intent?.let { handingSchemeLogin = it.getBooleanExtra("is_handing_scheme_login", false) }
        toolbar.setNavigationIcon(R.drawable.icon_close_black)
        toolbar.apply { setPadding(DensityUtil.dp2px(13f), paddingTop, paddingRight, paddingBottom) }
        fragmentTabManager.replaceFragment(passwordFragment)

        // An already logged-in session posts "/login_done", whose observer in initEventListener
        // runs startProtocolOrFinish instead of waiting for a new login.
        if (AppSession.isLoggedIn()) {
            EventBus.instance.observe("/login_done", String::class.java).setValue("")
        }
    }

    override fun onResume() {
        super.onResume()
        LogEntry.Builder(LogEntry.LogType.LOG_TYPE_PAGE)
            .setPageId("login")
            .build()
    }

    override fun initEventListener() {
        EventBus.instance.observe("/login_done", String::class.java).observeLambda(this) { _, _ -> startProtocolOrFinish() }
        EventBus.instance.observe("/show_agreement", String::class.java).observeLambda(this) { _, it ->
            showAgreementFragment(it)
        }
        EventBus.instance.observe("/module_login/login/verification", AccountInfo::class.java)
            .observe(this, LoginEventListener())
    }

    private inner class LoginEventListener : EventObserver<AccountInfo>() {
        override fun onValue(evt: AccountInfo) {
            // Code 0 goes straight to the binding check, 1003 and 1008 register the account first,
            // and any other code shows the event's avatarUrl text as a toast.
            when (evt.gender) {
                0 -> onLoginEvent(evt)
                1003, 1008 -> {
                    val action = arrayOf<Any>("login", evt.gender)
                    lifecycleScope.launch(Dispatchers.Main) { registerAccount(evt) }
                }
                else -> ToastUtil.show(evt.avatarUrl)
            }
        }

        /**
         * Turns the callback-based request into a suspend call. On success it reports the returned
         * session to LogManager and then runs the binding check. An error resumes with a
         * BusinessException, which the catch below only prints, so onLoginEvent is not reached.
         */
        private suspend fun registerAccount(evt: AccountInfo) {
            try {
                val urlConfig = ApiUrl.REGISTER.urlConfig
                val request = RegisterRequest().apply {
                    phone = evt.phone
                    nick = evt.nickname
                    dev = BuildUtil.deviceInfo()
                    context = LogManager.instance().currentSession()
                    // Location is sent only when LocationManager has a last known fix; otherwise
                    // the field stays null.
                    location = LocationManager.getInstance().lastLocation?.let {
                        LocationRequest().apply {
                            lat = it.latitude
                            lng = it.longitude
                        }
                    }
                }
                val response = suspendCancellableCoroutine<RegisterResponse> { continuation ->
                    ProtobufRequest(urlConfig).apply {
                        // The tag is the class name plus the current time, so each request gets
                        // its own tag.
                        setTag(javaClass.simpleName + System.currentTimeMillis())
                        setBody(request)
                        setCallback(object : ProtoCallback(RegisterResponse::class.java) {
                            override fun onDealError(error: ErrorInfo?, isParsed: Boolean, errorCode: Int, result: Any?) {
                                super.onDealError(error, isParsed, errorCode, result)
                                continuation.resumeWith(Result.failure(BusinessException(errorCode, error?.message)))
                            }

                            override fun onDealResult(result: Any?) {
                                continuation.resumeWith(Result.success((result as RegisterResponse?)!!))
                            }
                        })
                        setContext(this@LoginActivity)
                        send()
                    }
                }
                LogManager.instance().report(
                    response.userId, response.token, response.sessionId,
                    response.refreshToken, response.userType, true
                )
                onLoginEvent(evt)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    private fun startProtocolOrFinish() {
        val state = StudentInfoManager.getOptionStatus()
        when (state) {
            // States 1 and 2 open the protocol screen, with update_tag 1 for state 1 and 0 for
            // state 2. Any other state finishes with result 16 straight away.
            1, 2 -> {
                val intent = Intent(this, StudentProtocolActivity::class.java)
                intent.putExtra("update_tag", Ternary.select(state == 1, 1, 0))
                startActivityForResult(intent, REQ_CODE_PROTOCOL)
            }

            else -> setResultAndFinish()
        }
    }

    private fun setResultAndFinish() {
        // 16 is the result for a completed login; back or an unhandled protocol result use 18
        // instead.
        setResult(16)
        finish()
    }

    private fun onLoginEvent(accountInfo: AccountInfo) {
        // An account that already has a child skips the web pages; a registered child is looked up
        // by the phone the check returns, an unregistered one by the login phone. Other states
        // show nothing. The block runs on the check's IO thread, so the screen work goes to the UI thread.
        logicBindStudent(lifecycleScope) { state, phoneNum ->
            val url = when (state) {
                BindState.HAVE_BIND_CHILDREN -> {
                    runOnUiThread { startProtocolOrFinish() } // 已绑定孩子
                    return@logicBindStudent
                }
                BindState.SAME_PHONENUM_CHILD_HAVE_REGISTER -> // 已注册
                    String.format(
                        WebUrl.BIND_STUDENT.urlConfig.url(), phoneNum
                    )
                BindState.SAME_PHONENUM_CHILD_NO_REGISTER -> // 未注册
                    String.format(WebUrl.COMPLETE_STUDENT_INFO.urlConfig.url(), accountInfo.phone)
                else -> return@logicBindStudent
            }
            runOnUiThread { showUrlFragment(url) }
        }
    }

    private fun showUrlFragment(url: String) {
        // Because the relation fragment is a single lazy instance, each call overwrites its
        // arguments with the new URL before pushing it again.
        val fragment = relationFragment
        fragment.arguments = Bundle().apply { putString("param_url", url) }
        fragmentTabManager.push(relationFragment)
    }

    private fun showAgreementFragment(url: String) {
        val fragment = BaseWebFragment().apply {
                // The bus payload is turned into the page URL by AgreementSpans, while the raw
                // payload becomes the title when the fragment starts.
                arguments = Bundle().apply { putString("param_url", AgreementSpans.INSTANCE.getAgreementUrl(url)) }
                setFragListener(object : AbstractFragment.ResultListener {
                    override fun onStart() = setTitle(url)
                    override fun onStop() {}
                })
            }
        fragmentTabManager.push(fragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Accepting the protocol finishes with 16, cancelling finishes without setting a
            // result, and any other code sets 18 and flushes logs but leaves the activity open.
            REQ_CODE_PROTOCOL -> when (resultCode) {
                Activity.RESULT_OK -> setResultAndFinish()
                Activity.RESULT_CANCELED -> finish()
                else -> {
                    setResult(18)
                    LogManager.instance().flush()
                }
            }
        }
    }

    override fun onBackPressed() {
        if (handingSchemeLogin) {
            Analytics.send()
        }
        val logEntry = LogEntry.Builder(LogEntry.LogType.LOG_TYPE_CLICK)
        logEntry.setPageId(trackPageName ?: "").setElementId("c_close").build()

        // Result 18 is set only when the password fragment's visible state is 0; in every other
        // case logs are flushed, and the activity finishes either way.
        if ((passwordFragment as? BaseFragment)?.mFragmentVisibleState?.value == 0) {
            LogEntry.Builder(LogEntry.LogType.LOG_TYPE_CLICK)
                .setPageId("login")
                .setElementId("c_close_login").build()
            setResult(18)
        } else {
            LogManager.instance().flush()
        }
        finish()
    }

    companion object {
        /**
         * Request code sent with the protocol screen and matched in onActivityResult.
         */
        private const val REQ_CODE_PROTOCOL = 6001
    }
}
