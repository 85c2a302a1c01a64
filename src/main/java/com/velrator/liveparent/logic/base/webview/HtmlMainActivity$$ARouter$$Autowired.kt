package com.velrator.liveparent.logic.base.webview

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * HtmlMainActivity's Autowired injection (what arouter-compiler generates): the "html_url" extra.
 */
class `HtmlMainActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as HtmlMainActivity
        substitute.htmlUrl = substitute.intent.getStringExtra("html_url")
    }
}
