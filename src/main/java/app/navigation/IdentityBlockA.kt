/*
 * A stateless identity function, so one companion instance serves every default use in
 * Navigator.build.
 */
package app.navigation

import com.alibaba.android.arouter.facade.Postcard

/**
 * Postcard恒等配置块 — 不做任何修改直接返回
 * 用于build的默认参数
 */
class IdentityBlockA : (Postcard) -> Postcard {
    companion object {
        val instance: IdentityBlockA = IdentityBlockA()
    }

    override fun invoke(postcard: Postcard): Postcard = postcard
}
