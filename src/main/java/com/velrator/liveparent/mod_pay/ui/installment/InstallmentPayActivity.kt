/*
 * Opens the installment payment web page whose address arrives as an intent extra, passing all
 * extras on to the installment fragment.
 */
package com.velrator.liveparent.mod_pay.ui.installment

import com.velrator.liveparent.logic.base.webview.LogicHtmlActivity

/**
 * 分期支付网页
 */
class InstallmentPayActivity: LogicHtmlActivity() {

    override fun createFragment(): InstallmentPayFragment {
        return InstallmentPayFragment().apply {
            arguments = intent?.extras
        }
    }

    override fun prepareMainUrl(): String {
        return intent?.getStringExtra("installment_pay_url") ?: ""
    }
}
