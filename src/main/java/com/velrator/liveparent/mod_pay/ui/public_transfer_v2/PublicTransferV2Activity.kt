/*
 * Web version of the transfer page. It reads the order id and transfer info from the intent and
 * fills the order id into the PUBLIC_TRANSFER_URL template, hosted in PublicTransferFragment.
 */
package com.velrator.liveparent.mod_pay.ui.public_transfer_v2

import ce.endpoints.WebUrl
import app.protocol.PublicTransferInfo
import app.transfer.PublicTransferFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrator.liveparent.logic.base.webview.LogicHtmlActivity

@Route(path = "/mod_pay/public_transfer_v2")
class PublicTransferV2Activity : LogicHtmlActivity() {

    private var orderId: String = ""
    var transferInfo: ArrayList<PublicTransferInfo> = ArrayList()
        private set

    /**
     * The extras are read here, so orderId and transferInfo stay empty until the base class calls
     * getUrl; absent extras yield empty values.
     */
    override fun getUrl(): String? {

        intent?.let {
            orderId = it.getStringExtra("velrator_order_id") ?: ""
            transferInfo = it.getParcelableArrayListExtra("param_public_transfer_info") ?: ArrayList()
        }
        return String.format(
            WebUrl.PUBLIC_TRANSFER_URL.getUrlConfig().url(),
            orderId,
        )
    }

    override fun createFragment(): PublicTransferFragment {
        return PublicTransferFragment()
    }
}
