/*
 * A start screen whose next page is the login activity at "/mod_login/main", opened through
 * Navigator.
 */
package com.velrator.liveparent.mod_login

import app.navigation.Navigator
import app.start.BaseStartActivity
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/mod_login/TST")
class MainActivity : BaseStartActivity() {

    override fun startNextPage() {
        Navigator.instance.navigateActivity(this, "/mod_login/main")
    }
}
