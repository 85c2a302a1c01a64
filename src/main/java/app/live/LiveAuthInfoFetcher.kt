/*
 * Fetches live-session auth info by token. fetchAuthInfo sends a protobuf request whose body
 * carries the current token, then passes the reply to the caller's success or error callback
 * before running the presenter's own follow-up steps.
 */
package app.live

import android.app.Application
import live.auth.AuthInfoResponse
import live.classes.LivePlayPresenter
import ce.protomessage.TextIntMessage
import ce.endpoints.ApiUrl
import app.livelog.LiveLogManager
import app.net.request.ProtoRequest
import app.net.request.ProtobufRequest

class LiveAuthInfoFetcher(mContext: Application, mLiveLogManager: LiveLogManager) : LivePlayPresenter(mContext, mLiveLogManager) {

    /**
     * Read only when fetchAuthInfo builds the request, so it must be assigned before each call;
     * changing it later does not affect a request already sent.
     */
    var token: String? = null

    override fun fetchAuthInfo(success: (AuthInfoResponse) -> Unit, error: (Int) -> Unit) {
        val request = ProtobufRequest(ApiUrl.COMMUNICATION_AUTHINFO_BY_TOKEN.urlConfig)
        val textIntMessage = TextIntMessage().also {
            it.text = token
            it.number = 1
        }

        request.body = textIntMessage
        request.callback = object : ProtoRequest<AuthInfoResponse>() {
            // The caller's callback runs first, then the inherited pauseLive and
            // updateLoading(false), so loading clears only after the caller has seen the response.
            override fun onResponse(response: AuthInfoResponse) {
                super.onResponse(response)
                success.invoke(response)
                pauseLive()
                updateLoading(false)
            }

            // Reports the code to the caller, then calls handleError(1), and returns whatever the
            // base class decides for this error.
            override fun onDealError(errorCode: Int, response: Any?): Boolean {
                error.invoke(errorCode)
                handleError(1)
                return super.onDealError(errorCode, response)
            }
        }
        request.send()
    }

}
