/*
 * A stateless identity function; AbstractActivity.navigation passes its instance on, so a default
 * call adds no extras or flags.
 */
package app.navigation

import com.alibaba.android.arouter.facade.Postcard

/**
 * Postcard恒等配置块 — 不修改Postcard
 * 用于Activity扩展函数navigation的默认参数
 */
class IdentityBlockC : (Postcard) -> Postcard {
    companion object {
        val instance: IdentityBlockC = IdentityBlockC()
    }

    override fun invoke(postcard: Postcard): Postcard = postcard
}
