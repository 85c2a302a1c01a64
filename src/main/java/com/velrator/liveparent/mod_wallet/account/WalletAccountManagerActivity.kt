/*
 * Routed activity that inflates a full-screen container layout, points the fragment manager at
 * that container and then puts a WalletAccountFragment into it. The container id has to be set
 * before replaceFragment so the fragment lands in the right view.
 */
package com.velrator.liveparent.mod_wallet.account

import android.os.Bundle
import app.resource.ids.LayoutIds
import app.resource.ids.ViewIds
import app.ui.base2.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import wallet.account.WalletAccountFragment

@Route(path = "/mod_wallet/account_manager")
class WalletAccountManagerActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_full_screen_fragment)
        fragmentTabManager.containerId = ViewIds.full_screen_fragment_container
        fragmentTabManager.replaceFragment(WalletAccountFragment())
    }
}
