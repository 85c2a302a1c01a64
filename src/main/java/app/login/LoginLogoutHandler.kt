/*
 * Handles the logout event by ignoring the Boolean payload and navigating to the home route with
 * LoginFlagsBlock, so both true and false emissions trigger the jump.
 */
package app.login

import app.navigation.Navigator
import ce.eventbus.EventObserver

/**
 * 登出事件处理器
 *
 * 收到登出事件时，跳转到首页并显示登录。
 */
class LoginLogoutHandler : (EventObserver<Boolean>, Boolean) -> Unit {
    companion object {
        val instance: LoginLogoutHandler = LoginLogoutHandler()
    }

    override fun invoke(event: EventObserver<Boolean>, isLogout: Boolean) {
        Navigator.navigateWith(
            "/mod_home/main",
            LoginFlagsBlock.instance
        )
    }
}
