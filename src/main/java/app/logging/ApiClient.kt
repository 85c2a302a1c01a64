package app.logging

import app.net.request.ProtoCallback
import app.net.request.ProtobufRequest
import app.score.LoginScoreResponse
import ce.endpoints.ApiUrl

/**
 * Sends the app's fixed queries that take no parameters: the endpoint follows from the answer the
 * callback expects.
 */
class ApiClient private constructor() {

    private val endpoints: Map<Class<*>, ApiUrl> = mapOf(
        LoginScoreResponse::class.java to ApiUrl.LOGIN_SCORE
    )

    /**
     * Sends the query whose answer [callback] reads.
     *
     * @throws IllegalArgumentException when no endpoint answers that message
     */
    fun execute(callback: ProtoCallback) {
        val url = endpoints[callback.responseClazz]
            ?: throw IllegalArgumentException("no endpoint for " + callback.protoSimpleName)
        val request = ProtobufRequest(url.urlConfig)
        request.setCallback(callback)
        request.send()
    }

    companion object {
        private val INSTANCE = ApiClient()

        @JvmStatic
        fun getInstance(): ApiClient = INSTANCE
    }
}
