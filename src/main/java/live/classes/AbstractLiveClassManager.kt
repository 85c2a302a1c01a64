/*
 * Runs a live class session. It takes the teacher and student play views from a layout, requests
 * auth info, and sets up one of three live backends based on the response's stream type. It then
 * joins the room, starts preview and publish, and plays the teacher stream. Two flags decide
 * publishing. paused is an explicit pause; autoPaused is set by pauseIfActive. Each resume path
 * re-checks the other flag before it leaves publishing on. initWithLayout should run before
 * requestAuthAndStart, because playStream and updateStreamState read the views and stream fields
 * it sets.
 */
package live.classes

import android.app.Application
import android.view.View
import app.net.auth.AuthHeader
import app.net.request.TextRequest
import app.session.AppSession
import com.velrator.live.logic.manager.model.LivePlayModel
import com.velrator.live.logic.manager.view.LiveLayoutView
import live.auth.AuthInfoResponse
import live.log.LiveLogManager
import live.stream.ClassStreamInfo
import live.stream.LiveStreamInfo
import live.view.LivePlayView
import org.json.JSONException
import org.json.JSONObject

/**
 * Live types used with getLiveType()/setLiveType(): 1 = Agora, 2 = Zego, 3 = TAL.
 */
abstract class AbstractLiveClassManager(
        mContext: Application,
        mLiveLogManager: LiveLogManager
) : AbstractLogicLiveManager(mContext, mLiveLogManager) {
    /**
     * Set only through the layoutView setter, so it is null until a layout with a teacher view is
     * assigned.
     */
    protected var teacherLiveView: LivePlayView? = null
    var studentLiveView: LivePlayView? = null
        private set
    protected var streamInfo: ClassStreamInfo? = null
    var callback: PreviewStreamCallback? = null

    var streamInfos: Array<LiveStreamInfo>? = null
        private set
    /**
     * An explicit pause from pauseLive; it survives resumeLive and is cleared only by unpauseLive.
     */
    private var paused: Boolean = false
    /**
     * Set by pauseIfActive, cleared by resumeLive; unpauseLive checks it so that clearing paused
     * does not override an active automatic pause.
     */
    private var autoPaused: Boolean = false
    private var appId: String? = null
    /**
     * Kept so reportAgoraFeedback can read the room id and credentials after auth succeeds.
     */
    private var infoResponse: AuthInfoResponse? = null
    open var layoutView: LiveLayoutView? = null
        set(layoutView){
            // Assigning the layout replaces both play views, including with null when the layout
            // is null.
            field = layoutView
            teacherLiveView = field?.teacherLiveView
            studentLiveView = field?.studentLiveView
        }

    interface PreviewStreamCallback {
        fun onPreviewStreamId(streamId: String)
    }

    private fun logLocal(log: String) {
        logInfo("QQLive AbstractLiveClassManager", log)
    }

    private fun logToListener(log: String) {
        logLocal(log)
        logSink?.onLog("QQLive AbstractLiveClassManager", log)
    }

    /**
     * This does nothing before initialization, so autoPaused stays false and a later unpauseLive
     * enables publishing directly.
     */
    open fun pauseIfActive() {
        if (isInitialized) {
            setPublishing(false)
            autoPaused = true
        }
    }

    open fun pauseLive() {
        paused = true
        setPublishing(false)
    }

    fun getFirstStreamInfo(): LiveStreamInfo? {
        val infos = streamInfos
        if (infos != null && infos.isNotEmpty()) {
            return infos[0]
        }
        return null
    }

    open fun isPaused(): Boolean {
        return paused
    }

    /**
     * This first turns publishing on, then turns it off again if paused is set. For example, with
     * paused true, publishing goes true then false and autoPaused ends false.
     */
    open fun resumeLive() {
        if (isInitialized) {
            setPublishing(true)
            autoPaused = false
            if (paused) {
                pauseLive()
            }
        }
    }

    open fun unpauseLive() {
        paused = false
        if (autoPaused) {
            // Stops publishing again if initialized; if not initialized, publishing is left as it
            // was.
            pauseIfActive()
        } else {
            setPublishing(true)
        }
    }

    fun releaseTeacherView() {
        teacherLiveView?.release()
    }

    /**
     * The loop looks for an entry whose userId equals the session user id and whose status is 0. A
     * match, or an existing paused flag, forces pauseLive.
     */
    fun updateStreamState() {
        var haveTeacherInRtc: Boolean = false
        if (streamInfos != null) {
            for (streamInfo in streamInfos!!) {
                if (null != streamInfo &&
                        streamInfo.userId == AppSession.getUserId()
                        && streamInfo.status == 0) {
                    haveTeacherInRtc = true
                    break
                }
            }
        }
        if (haveTeacherInRtc || paused) {
            pauseLive()
        } else {
            // unpauseLive clears paused, but it still respects autoPaused.
            unpauseLive()
        }
    }

    open fun playStream() {
        // If streamInfo is null, nothing is played and no secondary model is set.
        if (streamInfo != null) {
            val model = LivePlayModel()
            model.setLivePlayView(teacherLiveView)
            // The stream id comes from runSwitchLive, so it depends on the live type set during
            // auth; an unknown type gives an empty id.
            model.setStreamId(runSwitchLive(streamInfo!!))
            setSecondaryModel(model)
        }
    }

    open fun requestAuthAndStart() {
        logToListener("start")
        checkNetwork({ response ->
            logToListener("reqAuthInfo success")
            setInfoResponse(response)
            logManager.log("request url LiveManager req success")

            // These default to empty strings. key is filled only for stream type 1; the other
            // types join with an empty key.
            var appId: String = ""
            var streamId: String = ""
            var uid: String = ""
            var channel: String = ""
            var key: String = ""

            // stream type of the response: 1 = Agora, 2 = Zego, 4 = TAL
            when (response?.streamType) {
                2 -> {
                    logToListener("reqAndStart : response zego live")
                    val zegoInfo = response?.zegoAuthInfo
                    if (zegoInfo != null) {
                        appId = zegoInfo.zegoAppId
                        streamId = zegoInfo.zegoStreamId
                        uid = zegoInfo.zegoUid.toString()
                        channel = zegoInfo.zegoRoomId
                        setLiveType(2)
                    }
                }
                1 -> {
                    logToListener("reqAndStart : response agora live")
                    val agoraInfo = response?.agoraAuthInfo
                    if (agoraInfo != null) {
                        // Only stream type 1 stores the app id in the field that reportFeedback
                        // puts in its request URL.
                        this.appId = agoraInfo.agoraAppId
                        appId = agoraInfo.agoraAppId
                        streamId = agoraInfo.agoraUid.toString()
                        uid = agoraInfo.agoraUid.toString()
                        channel = agoraInfo.agoraRoomId
                        key = agoraInfo.agoraEnterChannelKey
                        setLiveType(1)
                    }
                }
                // Stream type 4 maps to live type 3, which getPlayStreamId and runSwitchLive use
                // for this backend.
                4 -> {
                    logToListener("reqAndStart : response tal live")
                    val zbyInfo = response?.zbyAuthInfo
                    if (zbyInfo != null) {
                        appId = zbyInfo.zbyAppId
                        streamId = zbyInfo.zbyStreamId
                        uid = zbyInfo.zbyUid.toString()
                        channel = zbyInfo.zbyRoomId
                        setLiveType(3)
                    }
                }
                else -> {
                    logToListener("unknown stream type, only support agora, zego and tal")
                    // Returns from the success lambda only, so nothing is initialized and
                    // initPlayer is not called.
                    return@checkNetwork
                }
            }

            // A known type whose auth block is null still reaches this point, with empty ids and
            // without setLiveType being called.
            initLive(appId, getLiveType())
            callback?.onPreviewStreamId(streamId)
            // Runs playStream, startPreview and startPublish with the same id before the room is
            // initialized.
            onPreviewStreamReady(streamId)
            initLiveRoom(channel, uid, key)
            startPullPushStream()

            studentLiveView?.setLoading(false)
            // Applied after streams start, so pause flags set earlier are enforced on the new
            // session.
            updateStreamState()
            initPlayer()
        }, { logToListener("request auth info fail code is $it") })
    }

    fun initPlayer() {
        // Starts the log manager only once across repeated auth rounds; the zego mode flag is
        // refreshed on every call.
        if (!logManager.isStarted()) {
            logManager.initialize()
            logManager.start()
        }
        logManager.setZegoMode(getLiveType() == 2)
    }

    /**
     * Uses the same live-type mapping as runSwitchLive but reads a LiveStreamInfo; an unknown type
     * returns an empty string.
     */
    fun getPlayStreamId(info: LiveStreamInfo): String {
        return when (getLiveType()) {
            2 -> {
                info.zegoStreamId
            }
            1 -> {
                info.agoraUid.toString()
            }
            3 -> {
                info.zbyStreamId
            }
            else -> {
                ""
            }
        }
    }

    fun runSwitchLive(info: ClassStreamInfo) :String {
        return when (getLiveType()) {
            2 -> {
                info.zegoStreamId
            }
            1 -> {
                info.agoraUid.toString()
            }
            3 -> {
                info.zbyStreamId
            }
            else -> {
                ""
            }
        }
    }

    abstract fun startPreview(streamId: String)

    abstract fun startPublish(streamId: String)

    override fun releaseStreams() {
        // Passes feedback type 1; reportAgoraFeedback ignores the call unless the live type is 1
        // and agora auth info was stored.
        reportAgoraFeedback(1)
    }

    override fun reInitLive() {
        logToListener("reInitLive")
        requestAuthAndStart()
    }

    open fun onPreviewStreamReady(streamId: String) {
        playStream()
        startPreview(streamId)
        startPublish(streamId)
    }

    /**
     * Posts cname, teacher_uid and type as a JSON body with the given Authorization header; if
     * building the JSON throws, the request is not sent.
     */
    open fun reportFeedback(type: Int, cname: String, muid: Long, auth: String) {
        val request = TextRequest("https://api.agora.io/beta/analytics/feedback/report?appid=" + this.appId)
        val json = JSONObject()
        try {
            json.put("cname", cname)
            json.put("teacher_uid", muid)
            json.put("type", type)
            request.addParam(json.toString(), "application/json")
            request.addHeader("Authorization", auth)
            request.send()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    fun reportAgoraFeedback(type: Int) {
        if (getLiveType() == 1 && infoResponse != null && infoResponse!!.agoraAuthInfo != null) {
            val info = infoResponse!!.agoraAuthInfo
            // Falls back to uid 0 when no class stream info has been set.
            reportFeedback(type, info.agoraRoomId, streamInfo?.agoraUid ?: 0L,
                    AuthHeader.build(info.appKey, info.appSecret))
        }
    }

    open fun setTeacherCoverView(view: View) {
        teacherLiveView?.setSurfaceCoverView(view)
    }

    fun setInfoResponse(response: AuthInfoResponse?) {
        infoResponse = response
    }

    open fun initWithLayout(layoutView: LiveLayoutView?, streamInfo: ClassStreamInfo?, streamInfos: Array<LiveStreamInfo>?) {
        logToListener("init")
        // Goes through the layoutView setter, which also refreshes teacherLiveView and
        // studentLiveView.
        this.layoutView = layoutView
        this.streamInfos = streamInfos
        this.streamInfo = streamInfo
    }
}
