package app.report

import app.login.LoginManager
import app.session.AppSession

/**
 * Refreshes the signed-in user's server data when a pushed message says it changed: the base
 * info ([flushLogs]) or the option settings ([reportLogs]). Nothing happens while signed out.
 */
class LogReporter private constructor() {

    /** The user's base info changed on the server: load it again. */
    fun flushLogs() {
        if (AppSession.isLoggedIn()) {
            LoginManager.getInstance().loadUserInfo()
        }
    }

    /** The user's option settings changed on the server: load them again. */
    fun reportLogs() {
        if (AppSession.isLoggedIn()) {
            LoginManager.getInstance().loadUserSettings()
        }
    }

    companion object {
        private val INSTANCE = LogReporter()

        @JvmStatic
        fun getInstance(): LogReporter = INSTANCE
    }
}
