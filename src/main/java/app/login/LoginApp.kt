/*
 * Module start-up hook registered with ARouter; init subscribes the shared LoginLogoutHandler to
 * the account logout event, typed as Boolean to match the handler's parameter.
 */
package app.login

import android.content.Context
import ce.eventbus.EventBus
import app.log.Logger
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrator.lib_common.app.IAppInit

/**
 * 登录模块初始化入口
 *
 * 注册登出事件监听，登出时跳转到首页并显示登录。
 */
@Route(path = "/mod_login/application")
class LoginApp : IAppInit {
    override fun init(context: Context) {
        Logger.d("LoginApp init")

        // 订阅登出事件
        EventBus.instance.observe(
            "evt_account_log_out",
            Boolean::class.javaObjectType
        ).observeForeverLambda(LoginLogoutHandler.instance)
    }
}
