/*
 * Works out which binding state to report for the current parent by running two network queries in
 * order as suspending calls. The relation query runs first, and the same-phone check runs only
 * when no relation exists. Each helper wraps a ProtobufRequest whose callback resumes the
 * coroutine. The block is called at most once per run.
 */
package app.login

import androidx.lifecycle.LifecycleCoroutineScope
import ce.endpoints.ApiUrl as UrlConfig
import app.endpoints.UrlConfig as RequestUrl
import app.net.error.BusinessException
import app.net.request.ProtobufRequest
import app.net.response.BindNumResponse
import app.net.response.StudentCheckResponse
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 学生绑定逻辑 — 检查家长-学生关系
 *
 * 查询家长-学生关联关系和手机号注册状态，
 * 回调返回绑定状态供UI层使用。
 *
 * @param scope 生命周期协程作用域
 * @param block 回调：绑定状态和掩码手机号
 */
fun logicBindStudent(
    scope: LifecycleCoroutineScope,
    block: (state: BindState, phone: String) -> Unit
) {
    // The coroutine is tied to the lifecycle scope, and block is called from this IO coroutine,
    // not the main thread.
    scope.launch(Dispatchers.IO) {
        try {
            // 第一步：查询父母-学生关系
            val bindResp = requestBindNum(UrlConfig.GET_PARENT_STUDENT_RELATION.url())
            // Any existing relation ends the flow early, with an empty phone string.
            if (bindResp.parentStudentRelation.isNotEmpty()) {
                block(BindState.HAVE_BIND_CHILDREN, "")
                return@launch
            }

            // 第二步：查询手机号注册状态
            val checkResp = requestSamePhone(UrlConfig.SAME_PHONE_STUDENT_REGISTER_CHECK.url())
            // Only the registered case passes the masked student phone on; the other states pass
            // an empty string.
            if (checkResp.registred) {
                block(BindState.SAME_PHONENUM_CHILD_HAVE_REGISTER, checkResp.maskStudentPhone)
            } else {
                block(BindState.SAME_PHONENUM_CHILD_NO_REGISTER, "")
            }
        } catch (bizError: BusinessException) {
            // A failed request is only logged, so the caller gets no state for that run.
            bizError.printStackTrace()
        }
    }
}

/**
 * 请求父母-学生关联关系
 */
private suspend fun requestBindNum(urlConfig: RequestUrl): BindNumResponse =
    suspendCancellableCoroutine { continuation: CancellableContinuation<BindNumResponse> ->
        val bindNumRequest = ProtobufRequest(urlConfig).apply {
            // The tag is the request's simple class name followed by the current time in
            // milliseconds.
            setTag(this::class.java.simpleName + System.currentTimeMillis())
            setBody(null)
            setCallback(
                BindNumCallback(
                    BindNumResponse::class.java,
                    continuation,
                    urlConfig,
                    null
                )
            )
        }
        // The coroutine stays suspended after send until BindNumCallback resumes it with a
        // response or an exception.
        bindNumRequest.send()
    }

/**
 * 请求同手机号注册状态
 */
private suspend fun requestSamePhone(urlConfig: RequestUrl): StudentCheckResponse =
    suspendCancellableCoroutine { continuation: CancellableContinuation<StudentCheckResponse> ->
        val samePhoneRequest = ProtobufRequest(urlConfig).apply {
            setTag(this::class.java.simpleName + System.currentTimeMillis())
            setBody(null)
            setCallback(
                SamePhoneCallback(
                    StudentCheckResponse::class.java,
                    continuation,
                    urlConfig,
                    null
                )
            )
        }
        // Same pattern as requestBindNum, resumed by SamePhoneCallback.
        samePhoneRequest.send()
    }
