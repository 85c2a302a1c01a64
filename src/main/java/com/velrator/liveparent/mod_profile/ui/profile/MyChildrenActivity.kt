/*
 * Web screen at /mod_profile/my_children. It loads the MY_CHILDREN URL from the endpoint config
 * inside a MyChildrenFragment.
 */
package com.velrator.liveparent.mod_profile.ui.profile

import ce.endpoints.WebUrl
import app.webview.BaseWebFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrator.liveparent.logic.base.webview.LogicHtmlActivity

@Route(path = "/mod_profile/my_children")
class MyChildrenActivity : LogicHtmlActivity() {

    override fun createFragment(): BaseWebFragment {
        return MyChildrenFragment()
    }

    override fun getUrl(): String? {
        return WebUrl.MY_CHILDREN.getUrlConfig().url()
    }
}
