/*
 * Caches the latest tip-info response and reports its order and unread counts through tipCount.
 * reqOrderCount and sync send the user-center brief-info request for the current student from an
 * IO coroutine. The callback stores the response and then announces evt_tips_sync_done.
 */
package app.agreement

import ce.endpoints.ApiUrl
import ce.eventbus.EventBus
import app.logging.TipListener
import app.net.request.ProtoRequest
import app.net.request.ProtobufRequest
import app.proto.TipInfoRsp
import app.accountlist.AccountListRequest
import app.session.AppSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking

object TipIndManager : TipListener {
  private var tipInfo: TipInfoRsp? = null

  fun clear() {
    tipInfo = null
  }

  /**
   * Adds orderCount and unreadCount from the cached response, so 2 orders and 3 unread give 5;
   * returns 0 when nothing is cached or the response has no tipCount.
   */
  val tipCount: Int
    get() {
      tipInfo?.tipCount?.run {
        return orderCount + unreadCount
      }
      return 0
    }

  override fun notifySyncDone() {
    EventBus.instance.observe("evt_tips_sync_done", String::class.java).setValue("")
  }

  fun reqOrderCount() {
    // 阻塞直到请求发出；同步完成在响应存入后通知
    runBlocking(Dispatchers.IO) {
      val orderCountDef = async { requestUserCenterInfo() }
      orderCountDef.await()
    }
  }

  private fun requestUserCenterInfo() {
    val req = ProtobufRequest(ApiUrl.USER_CENTER_BRIEF_INFO.urlConfig)
    val b = AccountListRequest()
    b.studentId = StudentInfoManager.getCurrentStudentId()
    req.setBody(b)
    req.callback = BriefInfoCallback().setSilentWhenError()
    req.send()
  }

  fun sync() {
    if (AppSession.isLoggedIn()) {
      // Only logged-in sessions send the request; otherwise sync does nothing.
      runBlocking(Dispatchers.IO) {
        val orderCountDef = async { requestUserCenterInfo() }
        awaitAll(orderCountDef)
      }
    }
  }

  internal class BriefInfoCallback : ProtoRequest<TipInfoRsp?>() {
    override fun onResponse(rsp: TipInfoRsp?) {
      super.onResponse(rsp)
      tipInfo = rsp
      notifySyncDone()
    }
  }
}
