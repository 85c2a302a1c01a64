package app.login

import app.session.AppSession

/**
 * Whether a parent is logged in now, read from the kept session.
 */
object LoginState {
    @JvmStatic
    val isLogin: Boolean
        get() = AppSession.isLoggedIn()
}
