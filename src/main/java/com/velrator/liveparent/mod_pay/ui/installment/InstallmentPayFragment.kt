/*
 * Runs the installment payment web page through a JS bridge fragment. On creation it reads the
 * parcelled payment parameters from its arguments. sendInstallmentParams pushes those parameters
 * to the page as JSON. The page reports back through getInstallmentResult, which sets the hosting
 * activity's result and closes it.
 */
package com.velrator.liveparent.mod_pay.ui.installment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.json.JsonConverter
import app.log.Logger
import app.payres.R
import app.share.JsEventSender
import app.webbridge.JsBridgeFragment
import com.velrator.liveparent.mod_pay.model.InstallmentPayParam
import org.json.JSONObject

/**
 * 分期支付。
 */
class InstallmentPayFragment : JsBridgeFragment() {

    companion object

    @JvmField
    var payParam: InstallmentPayParam? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        payParam = arguments?.getParcelable("installment_pay_param")
        Logger.e("$payParam")
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_single_webview, container, false)
    }

    override fun registerJsHandlers() {
        super.registerJsHandlers()
        weekPageListener.register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Suppress("UNUSED")
    fun getInstallmentResult(param: String?) {
        // Expects a JSON string. The result field picks the code, and the data field travels back
        // under the installment_result_data extra. Input that fails to parse is only logged and
        // leaves the activity open.
        try {
            val json = JSONObject(param)
            activity?.let { activity ->
                // result 0 maps to the custom code -2
                val code = when (json.optInt("result")) {
                    // The code -2 lets the caller tell this case apart from RESULT_OK (-1) and
                    // RESULT_CANCELED (0). A missing result field reads as 0, so it also yields
                    // -2.
                    0 -> -2
                    1 -> Activity.RESULT_OK
                    else -> Activity.RESULT_CANCELED
                }
                val resultIntent = Intent().apply {
                    putExtra("installment_result_data", json.optString("data"))
                }
                activity.setResult(code, resultIntent)
                activity.finish()
            }
        } catch (e: Exception) {
            Logger.e(e)
        }
    }

    fun sendInstallmentParams() {
        JsEventSender(this).let {
            it.addParam("ChinaumsInstallment_Params", JsonConverter().toJson(payParam).toString())
            it.send()
        }
    }

}
