package app.logging

import android.os.Handler
import android.os.Looper
import app.log.Logger
import app.session.AppSession
import com.google.protobuf.nano.MessageNano
import java.util.UUID

/**
 * Reports logins and keeps what follows them: [report] stores the session a login or
 * registration returned, ends the login in progress and runs the callbacks waiting for it
 * ([registerLoggingFinish], then [registerNavigatorPath]). Also gives the id of this run of the
 * app ([currentSession]) and switches / flushes the analytics log.
 */
object LogManager {

    private const val TAG = "LogManager"

    /** Told when the login in progress is done. */
    interface OnDoneCallback {
        fun onMessage(m: MessageNano?)
    }

    /** Told when the pages after a login were passed. */
    interface OnFinishCallback {
        fun onMessage(m: MessageNano?)
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val doneCallbacks = ArrayList<OnDoneCallback>()
    private val finishCallbacks = ArrayList<OnFinishCallback>()
    private val session = UUID.randomUUID().toString()

    @JvmStatic
    fun instance(): LogManager = this

    /** The id of this run of the app, sent with registrations. */
    fun currentSession(): String = session

    /** Turns the analytics log on or off. */
    fun setEnabled(enabled: Boolean) {
        Analytics.isEnabled = enabled
    }

    /** Sends what the analytics log holds. */
    fun flush() {
        Analytics.flush()
    }

    /**
     * A login (or registration) succeeded with this session: it is stored; when [done] the
     * login counts as finished and the waiting callbacks run.
     */
    fun report(userId: String?, token: String?, sessionId: String?, refreshToken: String?,
               userType: Int, done: Boolean) {
        AppSession.login(userId, token, sessionId, refreshToken, userType)
        Analytics.logEvent("o_login")
        Logger.i(TAG, "login reported for user $userId")
        if (done) {
            finishLogin(null)
        }
    }

    /** Ends the login in progress: the done callbacks run, then the finish callbacks. */
    fun finishLogin(message: MessageNano?) {
        val done = synchronized(this) { doneCallbacks.toList().also { doneCallbacks.clear() } }
        done.forEach { it.onMessage(message) }
        val fin = synchronized(this) { finishCallbacks.toList().also { finishCallbacks.clear() } }
        fin.forEach { it.onMessage(message) }
    }

    /**
     * Runs [callback] when the login is done: at once (posted) when already signed in, else at
     * the next finished login.
     */
    fun registerLoggingFinish(callback: OnDoneCallback?) {
        if (callback == null) return
        if (AppSession.isLoggedIn()) {
            mainHandler.post { callback.onMessage(null) }
        } else {
            synchronized(this) { doneCallbacks.add(callback) }
        }
    }

    /** Runs [callback] once the pages after the login were passed (as above). */
    fun registerNavigatorPath(callback: OnFinishCallback?) {
        if (callback == null) return
        if (AppSession.isLoggedIn()) {
            mainHandler.post { callback.onMessage(null) }
        } else {
            synchronized(this) { finishCallbacks.add(callback) }
        }
    }
}
