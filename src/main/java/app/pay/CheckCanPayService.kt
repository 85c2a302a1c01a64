/*
 * Asks the server whether an order can be paid and turns the answer into a CanPayEvent posted on
 * the "evt_check_can_pay_result" bus channel. checkCanPay builds a CheckCanPayRequest and attaches
 * a CheckCanPayCallback that keeps the context, order id, type and dialog flag. The callback maps
 * success and three specific error codes to event subtypes, and finishEvent stamps each event with
 * those kept values before posting it. One error code can instead show a blocking alert dialog,
 * and in that case no event is posted.
 */
package app.pay

import android.content.Context
import android.content.DialogInterface
import ce.databinding2.CanPayEvent
import ce.endpoints.ApiUrl
import app.error.ErrorInfo
import ce.eventbus.EventBus
import ce.eventbus.EvtObservable
import app.payproto.CheckCanPayRequest
import app.payproto.CheckCanPayResponse
import ce.progress.AlertDialogBuilder
import app.net.request.ProtoRequest
import app.net.request.ProtobufRequest
import app.res.R
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrator.liveparent.mod_pay.ext.ICheckCanPay

/**
 * Registered under this router path so callers can look the service up by path; init has nothing
 * to set up.
 */
@Route(path = "/mod_pay/check_can_pay")
class CheckCanPayService : ICheckCanPay {

    override fun init(context: Context?) {
    }

    override fun checkCanPay(context: Context, velratorOrderId: String, type: Int, needShowBlockedDialog: Boolean) {
        val request = CheckCanPayRequest()
        request.velratorOrderId = velratorOrderId
        request.type = type
        // checkDialog is set to true whatever needShowBlockedDialog is; that flag only decides on
        // the client side whether the 4444 case shows a dialog.
        request.checkDialog = true
        val pbRequest = ProtobufRequest(ApiUrl.CHECK_CAN_PAY.urlConfig)

        pbRequest.setBody(request)
        val checkCanPayCallback =
                CheckCanPayCallback(context, velratorOrderId, type, needShowBlockedDialog)
        pbRequest.callback = checkCanPayCallback
        pbRequest.send()
    }

    /**
     * Server error codes that onDealError handles itself; any other code falls through to the base
     * class handling.
     */
    companion object {
        private const val CHECK_CAN_PAY_DIALOG_ERROR = 1004
        private const val CHECK_CAN_PAY_ALL_ERROR = 1005
        private const val CHECK_CAN_PAY_SIMPLE_DIALOG_ERROR = 4444
    }

    class CheckCanPayCallback(
            private val context: Context?,
            private val velratorOrderId: String,
            private val type: Int,
            private val showDialog: Boolean) : ProtoRequest<CheckCanPayResponse>() {

        /**
         * Success always posts a plain Success event; it carries no data from the response beyond
         * what finishEvent adds.
         */
        override fun onResponse(response: CheckCanPayResponse) {
            super.onResponse(response)
            val canPayEvent: CanPayEvent = CanPayEvent.Success()
            val bus = EventBus.instance.observe("evt_check_can_pay_result", CanPayEvent::class.java)
            finishEvent(bus, canPayEvent)
        }

        /**
         * Acts only when the error response casts to CheckCanPayResponse, because the blocked
         * branches read its checkResultList.
         */
        override fun onDealError(error: ErrorInfo?, flag: Boolean, errorCode: Int, response: Any?) {
            var canPayEvent: CanPayEvent
            val checkCanPayResponse = response as? CheckCanPayResponse
            checkCanPayResponse?.let {
                // For example, code 1004 posts ListBlocked with the result list, 1005 posts
                // AllFailure, and 4444 either shows the dialog or posts ListSimpleBlocked.
                when (errorCode) {
                    CHECK_CAN_PAY_DIALOG_ERROR -> {
                        val bus = EventBus.instance.observe("evt_check_can_pay_result", CanPayEvent::class.java)
                        canPayEvent = CanPayEvent.ListBlocked(it.checkResultList)
                        finishEvent(bus, canPayEvent)
                    }
                    CHECK_CAN_PAY_ALL_ERROR -> {
                        val bus = EventBus.instance.observe("evt_check_can_pay_result", CanPayEvent::class.java)
                        canPayEvent = CanPayEvent.AllFailure()
                        finishEvent(bus, canPayEvent)
                    }
                    CHECK_CAN_PAY_SIMPLE_DIALOG_ERROR -> {
                        // With showDialog true the user sees a non-cancelable alert that only its
                        // button dismisses, and no event is posted; if context is null, nothing
                        // happens at all.
                        if (showDialog) {
                            context?.let {
                                val dialog = AlertDialogBuilder(it).apply {
                                    setTitle(R.string.pay_remind)
                                    setMessage(R.string.pay_order_cannot_pay)
                                    setPositiveButton(
                                            R.string.text_i_know,
                                            DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
                                    setCancelable(false)
                                }
                                dialog.show()
                            }

                        } else {
                            val bus = EventBus.instance.observe("evt_check_can_pay_result", CanPayEvent::class.java)
                            canPayEvent = CanPayEvent.ListSimpleBlocked(it.checkResultList)
                            finishEvent(bus, canPayEvent)
                        }
                    }
                    else -> super.onDealError(error, flag, errorCode, response)
                }
            }
        }

        /**
         * Fills the event with the context, order id and type held by this callback before
         * setValue, so observers receive the event already complete.
         */
        private fun finishEvent(bus: EvtObservable<CanPayEvent>, canPayEvent: CanPayEvent) {
            canPayEvent.setContext(context)
            canPayEvent.setOrderId(velratorOrderId)
            canPayEvent.setType(type)
            bus.setValue(canPayEvent)
        }
    }
}
