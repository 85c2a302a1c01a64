package app.card

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.accountlist.AccountListRequest
import app.agreement.StudentInfoManager
import app.net.request.ProtoRequest
import app.net.request.ProtobufRequest
import app.proto.TipInfoRsp
import app.session.AppSession
import ce.endpoints.ApiUrl

/**
 * What the user centre card shows: the signed-in account in its header, and the counts of the
 * user-centre brief info (unpaid orders, unread appraisals).
 */
class CardViewModel : ViewModel() {

    /** The account's name: in the header and in the bar over the page. */
    val subtitleText = MutableLiveData<String>()

    /** The current child, name and grade; the line is hidden without one. */
    val footerText = MutableLiveData<String>()

    val avatarUrl = MutableLiveData<String>()
    val avatarDefault = MutableLiveData<Int>()

    /** Orders waiting for payment, on "my orders"; empty (hidden) when there are none. */
    val countText = MutableLiveData<String>()

    /** Unread appraisals: the value and the red dot of the appraisal row. */
    val settingValue = MutableLiveData<String>()
    val settingFlag = MutableLiveData<Boolean>()

    val priceText = MutableLiveData<String>()
    val titleText = MutableLiveData<String>()

    /**
     * The account from the session (its nickname, else its phone) and the current child from the
     * student info.
     */
    fun loadAccount(defaultAvatar: Int) {
        val nick = AppSession.getNickName()
        subtitleText.value = if (nick.isNullOrEmpty()) AppSession.getPhoneNumber() else nick
        footerText.value = listOf(StudentInfoManager.getNickName(), StudentInfoManager.gradeName)
                .filter { it.isNotEmpty() }
                .joinToString(" · ")
        avatarDefault.value = defaultAvatar
        avatarUrl.value = StudentInfoManager.getHeadImg()
    }

    /**
     * Asks the backend for the brief info of the current child. Logged out nothing is asked; a
     * failed request keeps the counts shown.
     */
    fun loadBriefInfo() {
        if (!AppSession.isLoggedIn()) {
            return
        }
        val req = ProtobufRequest(ApiUrl.USER_CENTER_BRIEF_INFO.urlConfig)
        val body = AccountListRequest()
        body.studentId = StudentInfoManager.getCurrentStudentId()
        req.setBody(body)
        req.callback = object : ProtoRequest<TipInfoRsp>() {
            override fun onResponse(rsp: TipInfoRsp) {
                super.onResponse(rsp)
                showCounts(rsp.tipCount?.orderCount ?: 0, rsp.tipCount?.unreadCount ?: 0)
            }
        }.setSilentWhenError()
        req.send()
    }

    private fun showCounts(unpaidOrders: Int, unread: Int) {
        countText.value = if (unpaidOrders > 0) unpaidOrders.toString() else ""
        settingValue.value = if (unread > 0) unread.toString() else ""
        settingFlag.value = unread > 0
    }
}
