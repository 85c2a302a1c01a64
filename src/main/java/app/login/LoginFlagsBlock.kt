/*
 * Shared Postcard configuration applied by LoginLogoutHandler before navigating to the home route:
 * it sets the activity flag and the is_show_login extra.
 */
package app.login

import com.alibaba.android.arouter.facade.Postcard

/**
 * 登出跳转Postcard配置块
 *
 * 设置Intent标记并要求显示登录
 */
class LoginFlagsBlock : (Postcard) -> Postcard {
    companion object {
        val instance: LoginFlagsBlock = LoginFlagsBlock()
    }

    override fun invoke(postcard: Postcard): Postcard {
        // Intent.FLAG_ACTIVITY_CLEAR_TOP = 0x04000000
        postcard.withFlags(67108864)
        return postcard.withBoolean("is_show_login", true)
    }
}
