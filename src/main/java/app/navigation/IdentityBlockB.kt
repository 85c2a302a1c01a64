/*
 * A stateless identity function whose single instance is navigateActivityForResult's default,
 * leaving the built postcard unchanged.
 */
package app.navigation

import com.alibaba.android.arouter.facade.Postcard

/**
 * Postcard恒等配置块 — 不修改Postcard
 * 用于navigateActivityForResult的默认configure参数
 */
class IdentityBlockB : (Postcard) -> Postcard {
    companion object {
        val instance: IdentityBlockB = IdentityBlockB()
    }

    override fun invoke(postcard: Postcard): Postcard = postcard
}
