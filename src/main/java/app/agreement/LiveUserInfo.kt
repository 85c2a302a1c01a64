/*
 * Keeps one in-memory JSON object of user and session fields and saves it to the key-value store
 * under liveparent_user, URL-encoded as UTF-8 text. Callers add any string pairs through
 * mergeInfo. requestOnlineInfo starts an online-info request and, when the matching event arrives,
 * fills in session, platform and hf_user_info fields. Each successful update saves the whole
 * object again, and clear empties both the memory copy and the stored entry.
 */
package app.agreement

import ce.eventbus.EventBus
import app.log.Logger
import ce.util.AppPlatform
import app.proto.OnlineInfoResponse as OnlineInfoRsp
import app.session.AppSession
import app.storage.KvStore
import java.net.URLEncoder
import org.json.JSONException
import org.json.JSONObject

/**
 * 保存用户信息，并写入本地存储
 */
object LiveUserInfo {
    private var userInfo: JSONObject? = null
    /**
     * Set on the first requestOnlineInfo call so that the forever observer is registered only
     * once; clear does not reset it, so the observer stays active after a clear.
     */
    private var onlineInfoObserved = false
    fun clear() {
        userInfo = null
        KvStore.put("liveparent_user", "")
    }

    fun mergeInfo(map: HashMap<String, String>) {
        // An empty map neither creates the object nor rewrites storage.
        if (map.isEmpty()) return
        if (userInfo == null) {
            userInfo = JSONObject()
        }
        val json = userInfo ?: return
        try {
            for ((key, value) in map) {
                json.put(key, value)
            }
            KvStore.put("liveparent_user", URLEncoder.encode(userInfo.toString(), "utf-8"))
        } catch (e: JSONException) {
            Logger.error(e)
        }
    }

    fun requestOnlineInfo() {
        StudentInfoManager.requestOnlineLoginInfo()
        // The request is sent on every call, but later calls return here without adding another
        // observer.
        if (onlineInfoObserved) return
        onlineInfoObserved = true

        EventBus.instance.observe("evt_req_online_info_done", OnlineInfoRsp::class.java).observeForeverLambda { _, evtData ->
            if (userInfo == null) {
                userInfo = JSONObject()
            }
            try {
                userInfo?.run {
                    put("token", AppSession.getToken())
                    put("user_id", AppSession.getUserId())
                    put("session_id", AppSession.getSessionId().toString())
                    put("velrator_user_id", AppSession.velratorUserId())
                    put("user_second_id", AppSession.userSecondId())
                    put("hf_session_id", evtData.hfSessionId)
                    put("appPlatform", AppPlatform.platform())
                    val user = JSONObject()
                    // When the event carries no user info, hf_user_info is stored as an empty
                    // object.
                    evtData.userInfo?.let { svc ->
                        user.put("user_id", svc.userId)
                        user.put("user_type", svc.userType)
                        user.put("name", svc.name)
                        user.put("head_image", svc.headImage)
                        user.put("sex_type", svc.sexType)
                    }
                    put("hf_user_info", user)
                    put("current_student_velrator_id", StudentInfoManager.getCurrentStudentId())
                    KvStore.put("liveparent_user", URLEncoder.encode(userInfo.toString(), "utf-8"))
                }
            } catch (e: JSONException) {
                Logger.error(e)
            }
        }
    }
}
