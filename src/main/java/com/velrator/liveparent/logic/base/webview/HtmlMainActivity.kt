/*
 * Shows the H5 page named by the "html_url" route extra, or the base screen's "param_url" page
 * when that extra is empty; the field is injected before the base onCreate reads getLoadUrl to
 * load the page.
 */
package com.velrator.liveparent.logic.base.webview

import android.os.Bundle
import android.text.TextUtils
import app.navigation.Navigator
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * The app's H5 page screen (route "/html/main"): shows the page of the "html_url" extra.
 */
@Route(path = "/html/main")
class HtmlMainActivity : LogicHtmlActivity() {

    @JvmField
    @Autowired(name = "html_url")
    var htmlUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        Navigator.injectFields(this)
        super.onCreate(savedInstanceState)
    }

    override fun getLoadUrl(): String? {
        // A null or empty htmlUrl falls back to the base screen's "param_url" page.
        return if (!TextUtils.isEmpty(htmlUrl)) this.htmlUrl else super.getLoadUrl()
    }
}
