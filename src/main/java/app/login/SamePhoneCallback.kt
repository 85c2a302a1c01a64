/*
 * Turns the outcome of the same-phone student registration check into a coroutine resumption: a
 * result is cast to StudentCheckResponse and resumed, and an error becomes a BusinessException
 * holding the code and the error message, which requestSamePhone then throws.
 */
package app.login

import app.net.error.BusinessException
import app.endpoints.UrlConfig as RequestUrl
import app.error.ErrorInfo
import app.net.request.ProtoCallback
import app.net.response.StudentCheckResponse
import com.google.protobuf.nano.MessageNano
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 同手机号注册状态查询回调
 */
class SamePhoneCallback(
    clazz: Class<StudentCheckResponse>,
    private val continuation: CancellableContinuation<StudentCheckResponse>,
    urlConfig: RequestUrl,
    requestBody: MessageNano?
) : ProtoCallback(clazz) {

    override fun onDealError(
        errorInfo: ErrorInfo?,
        success: Boolean,
        code: Int,
        obj: Any?
    ) {
        // Base error handling runs before the suspended requestSamePhone is resumed exceptionally;
        // a null errorInfo leaves the message null.
        super.onDealError(errorInfo, success, code, obj)
        continuation.resumeWithException(BusinessException(code, errorInfo?.message))
    }

    override fun onDealResult(result: Any?) {
        continuation.resume(result as StudentCheckResponse)
    }
}
