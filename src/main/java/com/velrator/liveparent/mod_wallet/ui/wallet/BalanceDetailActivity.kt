/*
 * Routed host that sets a full-screen layout, gives its container id to the fragment manager and
 * then replaces the container's content. The id assignment must come first, because
 * replaceFragment uses it to find the target view.
 */
package com.velrator.liveparent.mod_wallet.ui.wallet

import android.os.Bundle
import app.resource.ids.LayoutIds
import app.resource.ids.ViewIds
import app.ui.base2.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import wallet.balance.BalanceDetailFragment

/**
 * 余额明细，最终进入BalanceDetailFragment
 */
@Route(path = "/mod_wallet/activity/wallet/detail")
class BalanceDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_full_screen_fragment)
        fragmentTabManager.containerId = ViewIds.full_screen_fragment_container
        fragmentTabManager.replaceFragment(BalanceDetailFragment())
    }
}
