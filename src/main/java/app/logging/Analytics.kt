package app.logging

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import app.bi.BiExtraInfo
import app.log.Logger
import app.session.AppSession
import app.time.TimeUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.velrator.base.BaseApplication

/**
 * The app's analytics (BI) log: page views, clicks and events are recorded with the time and
 * user, kept in order, and handed in batches to the [Sender] on [flush].
 *
 * It also keeps the state of an incoming scheme (the app opened from a link): the pending
 * scheme, whether it waits for a login, and the login callbacks told of that login's result.
 */
object Analytics {

    private const val TAG = "Analytics"

    /** Records kept at most; the oldest are dropped beyond it. */
    const val MAX_RECORDS = 500

    /** Route of the login page and the request code a scheme login uses. */
    const val LOGIN_ROUTE = "/mod_login/main"
    const val REQ_SCHEME_LOGIN = 5999

    const val TYPE_PAGE = "page"
    const val TYPE_CLICK = "click"
    const val TYPE_EVENT = "event"

    /** One analytics record. */
    class Record(
        @JvmField val type: String,
        pageId: String?,
        elementId: String?,
        @JvmField val extra: BiExtraInfo?,
        @JvmField val time: Long,
        @JvmField val userId: String?
    ) {
        @JvmField
        val pageId: String = pageId ?: ""

        @JvmField
        val elementId: String = elementId ?: ""
    }

    /** Takes a batch of records on [flush]. */
    fun interface Sender {
        fun send(records: List<Record>)
    }

    /** Told of the result of a login a scheme asked for. */
    interface LoginCallback {
        fun onLoginResult(context: Context, loginSuccess: Boolean)
    }

    private val records = ArrayList<Record>()

    @Volatile
    private var sender: Sender? = null

    /** Off: nothing is recorded (the user declined statistics). */
    @Volatile
    var isEnabled = true

    @Volatile
    private var pendingScheme: String? = null

    @Volatile
    private var loginPending = false

    @Volatile
    private var homeLaunch = false

    @Volatile
    private var loginFromHtml = false

    private val loginCallbacks = ArrayList<LoginCallback>()

    /** The application the scheme state belongs to: a new application starts without one. */
    private var stateOwner: Any? = null

    private fun schemeState() {
        val app = BaseApplication.getCtx()
        if (app !== stateOwner) {
            stateOwner = app
            pendingScheme = null
            loginPending = false
            homeLaunch = false
            loginFromHtml = false
        }
    }

    @JvmStatic
    fun getInstance(): Analytics = this

    fun setSender(sender: Sender?) {
        this.sender = sender
    }

    // ---- recording -------------------------------------------------------

    @JvmOverloads
    fun logPage(pageId: String?, extra: BiExtraInfo? = null) {
        record(TYPE_PAGE, pageId, null, extra)
    }

    @JvmOverloads
    fun logClick(pageId: String?, elementId: String?, extra: BiExtraInfo? = null) {
        record(TYPE_CLICK, pageId, elementId, extra)
    }

    @JvmOverloads
    fun logEvent(eventId: String?, extra: BiExtraInfo? = null) {
        record(TYPE_EVENT, null, eventId, extra)
    }

    private fun record(type: String, pageId: String?, elementId: String?, extra: BiExtraInfo?) {
        if (!isEnabled) return
        val userId = try {
            AppSession.getUserId()
        } catch (e: RuntimeException) {
            null // no application yet: anonymous record
        }
        val r = Record(type, pageId, elementId, extra, TimeUtil.now(), userId)
        synchronized(records) {
            records.add(r)
            while (records.size > MAX_RECORDS) records.removeAt(0)
        }
        Logger.d(TAG, "$type page=${r.pageId} element=${r.elementId}" + (extra?.let { " $it" } ?: ""))
    }

    /** The records not yet flushed, oldest first. */
    fun pending(): List<Record> = synchronized(records) { records.toList() }

    /** Hands the recorded batch to the sender (kept when there is none). */
    fun flush() {
        val s = sender ?: return
        val batch = synchronized(records) {
            if (records.isEmpty()) return
            records.toList().also { records.clear() }
        }
        try {
            s.send(batch)
        } catch (e: RuntimeException) {
            Logger.e(TAG, "send failed", e)
            synchronized(records) { records.addAll(0, batch) }
        }
    }

    // ---- incoming schemes ------------------------------------------------

    /**
     * The app was opened with [uri]: its command (the host, with the path when there is one)
     * becomes the pending scheme, and the opening is logged.
     */
    @JvmStatic
    fun reportScheme(uri: String?) {
        schemeState()
        if (uri.isNullOrEmpty()) return
        pendingScheme = schemeCommand(uri)
        logEvent("o_open_scheme", BiExtraInfo.EventParams().put("scheme", uri).build())
    }

    @JvmStatic
    fun schemeCommand(uri: String): String {
        val u = Uri.parse(uri)
        val host = u.host
        if (TextUtils.isEmpty(host)) {
            val i = uri.indexOf("://")
            return if (i >= 0) uri.substring(i + 3) else uri
        }
        val path = u.encodedPath
        return if (TextUtils.isEmpty(path) || path == "/") host!! else host + path
    }

    /** Sets the pending scheme command directly (a link inside the app). */
    @JvmStatic
    fun setPendingUrl(command: String?) {
        schemeState()
        pendingScheme = command
    }

    @JvmStatic
    fun getPendingScheme(): String? {
        schemeState()
        return pendingScheme
    }

    @JvmStatic
    fun clearPendingScheme() {
        schemeState()
        pendingScheme = null
    }

    /** Whether acting on the pending scheme needs a login first. */
    @JvmStatic
    fun isLoginRequired(): Boolean {
        schemeState()
        return !TextUtils.isEmpty(pendingScheme) && !AppSession.isLoggedIn()
    }

    @JvmStatic
    fun isLoginPending(): Boolean {
        schemeState()
        return loginPending
    }

    @JvmStatic
    fun setLoginPending(pending: Boolean) {
        schemeState()
        loginPending = pending
    }

    @JvmStatic
    fun isHomeLaunch(): Boolean {
        schemeState()
        return homeLaunch
    }

    @JvmStatic
    fun setHomeLaunch(launch: Boolean) {
        schemeState()
        homeLaunch = launch
    }

    @JvmStatic
    fun isLoginFromHtml(): Boolean {
        schemeState()
        return loginFromHtml
    }

    @JvmStatic
    fun setLoginFromHtml(fromHtml: Boolean) {
        schemeState()
        loginFromHtml = fromHtml
    }

    /** Opens the login page for the pending scheme (for a result when started from an activity). */
    @JvmStatic
    fun openLogin(context: Context?) {
        schemeState()
        loginPending = true
        if (context is Activity) {
            ARouter.getInstance().build(LOGIN_ROUTE).navigation(context, REQ_SCHEME_LOGIN)
        } else {
            ARouter.getInstance().build(LOGIN_ROUTE).navigation(context)
        }
    }

    /** The scheme's login was given up: the pending scheme is dropped. */
    @JvmStatic
    fun trackCancel() {
        schemeState()
        loginPending = false
        pendingScheme = null
        logEvent("o_scheme_login_cancel")
    }

    @JvmStatic
    fun addLoginCallback(callback: LoginCallback?) {
        if (callback == null) return
        synchronized(loginCallbacks) {
            if (!loginCallbacks.contains(callback)) loginCallbacks.add(callback)
        }
    }

    @JvmStatic
    fun removeLoginCallback(callback: LoginCallback?) {
        synchronized(loginCallbacks) { loginCallbacks.remove(callback) }
    }

    /** Tells the login callbacks the result of the login. */
    @JvmStatic
    fun notifyLoginResult(context: Context, success: Boolean) {
        val copy = synchronized(loginCallbacks) { loginCallbacks.toList() }
        copy.forEach { it.onLoginResult(context, success) }
    }

    /**
     * Sends the current login state to the login callbacks, with the top page as context (a
     * login page closing while a scheme waits).
     */
    @JvmStatic
    fun send() {
        val ctx: Context? = BaseApplication.getTopActivity() ?: BaseApplication.getCtx()
        if (ctx != null) {
            notifyLoginResult(ctx, AppSession.isLoggedIn())
        }
    }
}
