/*
 * Fetches the current student's wallet data, then either sets it on LiveData that the screen
 * observes or hands it to a suspending caller or a callback. Every request goes through send,
 * which sets the body, the callback and the application as context. refreshDetail and refreshState
 * set values only on a non-null answer and set nothing on failure. The student id is read when
 * each request is built, so a later switch of student counts only from the next call.
 */
package ce.wallet

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.account.AccountInfo2
import app.agreement.StudentInfoManager
import app.error.ErrorInfo
import app.net.request.ProtoRequest
import app.net.request.ProtobufRequest
import app.proto.wallet.ClassHourWalletResponse
import app.proto.wallet.StudentWalletRequest
import app.proto.wallet.TransferCloseRequest
import app.proto.wallet.TransferCloseResponse
import app.proto.wallet.TransferPreResponse
import app.proto.wallet.WalletDetailResponse
import app.proto.WithdrawDetail
import ce.balance.BalanceInfo
import ce.endpoints.ApiUrl
import ce.util.TextFormatter
import com.google.protobuf.nano.MessageNano
import com.velrator.liveparent.R
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The wallet screen's data for the current student: the money wallet (accountInfoLiveData), the
 * class-hour card (balanceInfo and its texts) and the state of a balance transfer (mTransferPre).
 * Failed requests show the backend's message (the requests carry the application as context).
 */
class WalletViewModel(application: Application) : AndroidViewModel(application) {

    val accountInfoLiveData = MutableLiveData<AccountInfo2>()
    val balanceInfo = MutableLiveData<BalanceInfo>()
    val classHoursText = MutableLiveData<String>()
    val rechargeHours = MutableLiveData<String>()
    val rechargeText = MutableLiveData<String>()
    val freezeText = MutableLiveData<String>()
    val mTransferPre = MutableLiveData<TransferPreResponse>()

    /**
     * An unset student id becomes an empty string, so the request still goes out, with an empty
     * id.
     */
    private fun studentRequest() = StudentWalletRequest().apply {
        studentId = StudentInfoManager.getCurrentStudentId() ?: ""
    }

    private fun <T : MessageNano> send(api: ApiUrl, body: MessageNano, callback: ProtoRequest<T>) {
        ProtobufRequest(api.urlConfig).apply {
            setBody(body)
            setCallback(callback)
            // The application is the only context this view model holds; an activity could be
            // destroyed before the answer arrives.
            setContext(getApplication())
        }.send()
    }

    /** 余额: balance, frozen and recharged money of the student. */
    fun refreshDetail() {
        send(ApiUrl.STUDENT_WALLET_DETAIL, studentRequest(), object : ProtoRequest<WalletDetailResponse>() {
            override fun onResponse(result: WalletDetailResponse?) {
                // A null answer changes nothing, so observers keep the previous account info.
                val rsp = result ?: return
                accountInfoLiveData.value = AccountInfo2(rsp.balance, rsp.frozenBalance, rsp.rechargeBalance)
            }
        })
    }

    /** 课时: hours left, frozen and soon expiring. */
    fun refreshState() {
        send(ApiUrl.COURSE_HOUR_BALANCE_V2, studentRequest(), object : ProtoRequest<ClassHourWalletResponse>() {
            override fun onResponse(result: ClassHourWalletResponse?) {
                val rsp = result ?: return
                val app = getApplication<Application>()
                // The three texts are set before balanceInfo, so an observer of balanceInfo
                // already finds the matching texts.
                classHoursText.value = app.getString(R.string.wallet_v3_class_hours_title)
                // Hours show at most one decimal: 2.25 gives "2.3", and 3.0 gives "3".
                rechargeHours.value = app.getString(
                    R.string.wallet_v3_expiring_hours, TextFormatter.formatHours(rsp.expiringClassHours)
                )
                freezeText.value = app.getString(R.string.wallet_v3_frozen_hours_hint)
                balanceInfo.value = BalanceInfo().apply {
                    // balance and total both take classHours, and frozen and frozenHours both take
                    // frozenClassHours.
                    balance = rsp.classHours
                    total = rsp.classHours
                    frozen = rsp.frozenClassHours
                    frozenHours = rsp.frozenClassHours
                    hours = rsp.expiringClassHours
                    visible = true
                }
            }
        })
    }

    /** 转账前置检查: whether a transfer is still in progress. Fails when the backend refuses. */
    suspend fun fetchTransferPre(): TransferPreResponse = suspendCancellableCoroutine { cont ->
        send(ApiUrl.TRANSFER_APPLY_PRE, studentRequest(), object : ProtoRequest<TransferPreResponse>() {
            // If the caller is cancelled first, the request still completes and its resume is
            // ignored.
            override fun onResponse(result: TransferPreResponse?) {
                // A null answer fails the coroutine instead of resuming with null, since the
                // return type is non-null.
                if (result != null) cont.resume(result) else cont.resumeWithException(Exception("Empty transfer pre-check response"))
            }

            override fun onDealError(error: ErrorInfo?, fromResponse: Boolean, errorCode: Int, result: Any?) {
                super.onDealError(error, fromResponse, errorCode, result)
                // After super.onDealError, the coroutine fails with the error's message, which is
                // null when error is null.
                cont.resumeWithException(Exception(error?.message))
            }
        })
    }

    /** 废掉转账: true when the backend closed the transfer. */
    suspend fun tryCancelTransfer(transferId: Long): Boolean = suspendCancellableCoroutine { cont ->
        val body = TransferCloseRequest().apply {
            studentId = StudentInfoManager.getCurrentStudentId() ?: ""
            this.transferId = transferId
        }
        send(ApiUrl.TRANSFER_APPLY_CLOSE, body, object : ProtoRequest<TransferCloseResponse>() {
            override fun onResponse(result: TransferCloseResponse?) {
                // True only when the answer says closed; a null answer or closed false both give
                // false.
                cont.resume(result?.closed == true)
            }

            override fun onDealError(error: ErrorInfo?, fromResponse: Boolean, errorCode: Int, result: Any?) {
                super.onDealError(error, fromResponse, errorCode, result)
                // Errors give false instead of throwing, so callers cannot tell a refusal from a
                // network failure.
                cont.resume(false)
            }
        })
    }

    /** 提现前检查: the answer, or null when there is none (the caller then shows the unsettled tip). */
    fun checkWithdraw(callback: (WithdrawDetail?) -> Unit) {
        send(ApiUrl.STUDENT_WALLET_WITHDRAW_INFO, studentRequest(), object : ProtoRequest<WithdrawDetail>() {
            override fun onResponse(result: WithdrawDetail?) {
                // The answer is passed on as it is, null included, so a null answer and an error
                // reach the callback the same way.
                callback(result)
            }

            override fun onDealError(error: ErrorInfo?, fromResponse: Boolean, errorCode: Int, result: Any?) {
                super.onDealError(error, fromResponse, errorCode, result)
                callback(null)
            }
        })
    }
}
