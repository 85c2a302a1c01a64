/*
 * Opens an offline protocol web page inside a statement fragment, addressed by the sub-order id
 * passed in the intent.
 */
package com.velrator.liveparent.mod_order.protocol

import ce.endpoints.WebUrl as H5UrlConfig
import app.ui.statement.StatementFragment
import app.webview.BaseWebFragment
import com.velrator.liveparent.logic.base.webview.LogicHtmlActivity

class OfflineProtocolActivity : LogicHtmlActivity() {

    override fun createFragment(): BaseWebFragment {
        return StatementFragment()
    }

    override fun prepareMainUrl(): String {
        val orderId = intent?.getStringExtra("group_sub_order_id")
        if (orderId != null) {
            // The id fills the placeholder of the configured URL template.
            return String.format(H5UrlConfig.H5_OFFLINE_PROTOCOL_URL.url().url(), orderId)
        }
        return super.prepareMainUrl()
    }

}
