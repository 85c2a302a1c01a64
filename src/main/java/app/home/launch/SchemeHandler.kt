/*
 * Routes a pending deep-link scheme held by Analytics to the right screen and sends it through
 * login when needed. The object's init registers a login listener and an "evt_handle_scheme"
 * observer, and both can call consumePendingScheme. That method dispatches the stored scheme and
 * clears it only when dispatch reports success. Schemes that need a session call openLogin
 * instead, which sets login-pending and returns false, so the scheme stays stored. The login
 * listener then either replays it, closes the activity or refreshes a web page, while a failed
 * login returns to HomeActivity.
 */
package app.home.launch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.logging.Analytics
import app.navigation.Navigator
import app.session.AppSession
import ce.eventbus.EventBus
import com.velrator.liveparent.mod_home.HomeActivity
import com.velrator.liveparent.mod_order.list.MyOrderListActivity
import com.velrator.liveparent.logic.base.webview.LogicHtmlActivity

object SchemeHandler {

    private val LoginResultListener = object : Analytics.LoginCallback {
        override fun onLoginResult(
            context: Context,
            loginSuccess: Boolean
        ) {
            if (loginSuccess) {
                if (context is Activity) {
                    val homeLaunch = Analytics.isHomeLaunch()
                    val needJumpHtml = Analytics.isLoginFromHtml()
                    // Without the pending flag, the stored scheme is replayed now; with it set,
                    // only the flag is cleared and the scheme is left in place.
                    if (!Analytics.isLoginPending()) {
                        consumePendingScheme(context)
                    } else {
                        Analytics.setLoginPending(false)
                    }
                    // After a login started from home, any non-home activity closes; otherwise,
                    // unless login came from a web page, a LogicHtmlActivity reloads.
                    if (homeLaunch && context !is HomeActivity) {
                        (context as? Activity)?.finish()
                    } else if (!needJumpHtml) {
                        (context as? LogicHtmlActivity)?.refreshPage()
                    }
                }
            } else {
                val i = Intent(context, HomeActivity::class.java)
                // SINGLE_TOP with CLEAR_TOP reuses an existing HomeActivity and removes the
                // activities above it.
                i.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(i)
            }
        }
    }


    /**
     * Runs on first access to the object, so the listener and observer exist only once something
     * touches SchemeHandler; even calling the empty reset() triggers it.
     */
    init {
        Analytics.addLoginCallback(LoginResultListener)
        EventBus.instance.observe<Activity>(
            "evt_handle_scheme",
            Activity::class.java
        ).observeForeverLambda { _, it ->
            consumePendingScheme(it)
        }
    }

    fun reset() {}
    fun consumePendingScheme(activity: Activity) {
        val pendingScheme: String? = Analytics.getPendingScheme()
        val success = dispatchScheme(activity, pendingScheme)
        if (success) {
            Analytics.clearPendingScheme()
        }
    }

    fun dispatchScheme(
        activity: Activity,
        scheme: String?
    ): Boolean {
        // Null, empty and unrecognized schemes leave this true, so consumePendingScheme clears
        // them; only the two not-logged-in branches return false.
        var parseSuccess = true
        if (!TextUtils.isEmpty(scheme) && scheme != null) {
            when (scheme) {
                "order" -> {
                    // 订单中心
                    if (AppSession.isLoggedIn()) {
                        val intent = Intent(activity, MyOrderListActivity::class.java)
                        if (activity !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(intent)
                    } else {
                        openLogin(activity)
                        parseSuccess = false
                    }
                }

                "learning_center" -> {
                    // 学习中心
                    if (AppSession.isLoggedIn()) {
                        // Opens the home route on tab index 1, marked as coming from launch, then
                        // posts 0 on "evt_home_tab_register_done".
                        Navigator.instance.navigateWith("/mod_home/main") {
                            withBoolean("fromLaunch", true)
                            withInt("/mod_home/default_tab", 1)
                        }
                        EventBus.instance
                            .observe<Int>("evt_home_tab_register_done", Int::class.javaObjectType)
                            .setValue(0)
                    } else {
                        openLogin(activity)
                        parseSuccess = false
                    }
                }
            }
        }
        return parseSuccess
    }

    fun openLogin(activity: Activity) {
        Analytics.setLoginPending(true)
        // Sets login-pending first so the login listener can tell this login apart; 5999 is the
        // request code.
        Navigator.instance.navigateActivityForResult(
            activity, "/mod_login/main",
            5999
        )
    }
}
