/*
 * Drives a live audio/video room through the Zego SDK behind the LiveRoomBase interface, turning
 * SDK callbacks into calls on the base class's listener. The expected order is initLive to set up
 * the SDK and the sound-level monitor, then setUserInfo, setPreviewView to fix the stream id to
 * publish, loginRoom2 to join and register callbacks, startPushStream to publish, and
 * stopLiveSession to tear everything down. Remote streams are started through playStream and
 * tracked in playingStreams so they can be stopped later. The shared stats object is filled by
 * both the player and publisher listeners, and a single retrying flag limits automatic retries.
 */
package app.live.zego

import android.app.Application
import android.text.TextUtils
import android.view.SurfaceView
import app.live.base.LiveRoomBase
import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor
import com.zego.zegoliveroom.ZegoLiveRoom
import com.zego.zegoliveroom.callback.IZegoAVEngineCallback
import com.zego.zegoliveroom.callback.IZegoDeviceEventCallback
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback2
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback
import com.zego.zegoliveroom.callback.IZegoRoomCallback
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality
import com.zego.zegoliveroom.entity.ZegoRoomInfo
import com.zego.zegoliveroom.entity.ZegoStreamInfo

class ZegoLiveEngine(app: Application) : LiveRoomBase(app) {
    /**
     * True only after loginRoom returned true; stopLiveSession uses it to decide whether to log
     * out.
     */
    private var loggedIn = false
    // set after the first failed login or publish, so each is retried only once
    private var retrying = false
    override fun getLiveType() = 2

    /**
     * Ids of streams handed to startPlayingStream, used to pick start versus updatePlayView and to
     * stop every stream on teardown.
     */
    private val playingStreams = HashSet<String>()
    private var publishStreamId: String? = null

    /**
     * Null until initLive runs, so the engine callback set in loginRoom2 is only registered if
     * initLive came first.
     */
    private var liveRoom: ZegoLiveRoom? = null

    init {
        liveType = 2
    }

    /**
     * Room events; instances are created in setupCallbacks and cleared again in logout.
     */
    private inner class RoomListener : IZegoRoomCallback {
        override fun onRoomInfoUpdated(zegoRoomInfo: ZegoRoomInfo?, s: String?) {
            logEvent(
                "onRoomInfoUpdated", "onRoomInfoUpdated roomSessionID: "
                        + (if (zegoRoomInfo != null) zegoRoomInfo.roomSessionID else "")
                        + " " + s
            )
        }

        override fun onStreamExtraInfoUpdated(streamList: Array<ZegoStreamInfo>, roomId: String) {

        }

        /**
         * Clears the session state in the base class before telling the listener, so the state
         * passed reflects the reset; a disconnect is also always reported as error -1.
         */
        override fun onDisconnect(errorCode: Int, roomId: String) {
            logEvent("onDisconnect", "errorCode is $errorCode roomId is $roomId")
            resetSession()
            listener?.onDisconnected(state)
            listener?.onError(-1)

        }

        /**
         * The whole stream list is logged before the null check, so a null list still leaves a log
         * line.
         */
        override fun onStreamUpdated(type: Int, zegoStreamInfos: Array<ZegoStreamInfo>?, roomId: String) {
            val strBuilder = StringBuilder()
            if (zegoStreamInfos != null) {
                for (zegoStreamInfo in zegoStreamInfos) {
                    strBuilder.append(zegoStreamInfo.streamID).append(",")
                }
            }
            logEvent(
                "onStreamUpdated", "type:  $type stream list: $strBuilder roome id: $roomId"
            )
            zegoStreamInfos ?: return
            when {
                // stream added
                type == 2001 -> {
                    for (zegoStreamInfo in zegoStreamInfos) {
                        reportLog("onStreamUpdated add stream " + zegoStreamInfo.streamID)
                        if (!TextUtils.isEmpty(zegoStreamInfo.streamID)) {
                            listener?.onStreamActive(zegoStreamInfo.streamID, true)
                            playStream(zegoStreamInfo.streamID)
                        }
                    }
                }
                // stream deleted
                type == 2002 -> {
                    for (zegoStreamInfo in zegoStreamInfos) {
                        if (!TextUtils.isEmpty(zegoStreamInfo.streamID)) {
                            // Removing the id afterwards means a stream that comes back later is
                            // started fresh instead of only having its view updated.
                            LiveRoom.getInstance(app).liveRoom.stopPlayingStream(zegoStreamInfo.streamID)
                            listener?.onStreamActive(zegoStreamInfo.streamID, false)

                            playingStreams.remove(zegoStreamInfo.streamID)
                        }
                    }
                }
            }
        }

        override fun onKickOut(code: Int, s: String, s1: String) {
            logEvent("onKickOut", "code: $code $s $s1")
        }

        /**
         * Marks publishing as stopped; PlayerListener sets it back to true when the next remote
         * video frame arrives.
         */
        override fun onReconnect(errorCode: Int, roomId: String) {
            logEvent(
                "onReconnect", "errorCode is $errorCode roomId is $roomId"
            )
            isPublishing = false
        }

        override fun onRecvCustomCommand(fromUserId: String, fromUserName: String, content: String, roomId: String) {}

        /**
         * Unlike onDisconnect, a temporary break resets the session but raises no error.
         */
        override fun onTempBroken(errorCode: Int, roomId: String) {
            logEvent(
                "onTempBroken", "errorCode is $errorCode roomId is $roomId"
            )
            resetSession()
            listener?.onTempBroken(state)
        }

    }

    private class DeviceListener : IZegoDeviceEventCallback {
        override fun onDeviceError(deviceName: String?, errorCode: Int) {

        }
    }

    /**
     * Player events; forwards first-frame and quality updates to the listener.
     */
    private inner class PlayerListener : IZegoLivePlayerCallback2 {
        override fun onRecvRemoteAudioFirstFrame(streamId: String?) {
            listener?.onRemoteAudioFirstFrame(streamId)
        }

        override fun onRecvRemoteVideoFirstFrame(streamId: String?) {
            listener?.onRemoteVideoFirstFrame(streamId)
            isPublishing = true
        }

        override fun onVideoSizeChangedTo(s: String, i: Int, i1: Int) {

        }

        /**
         * Any non-zero play state is reported as error -1, with no retry, unlike publishing.
         */
        override fun onPlayStateUpdate(stateCode: Int, streamId: String) {
            if (stateCode != 0) {
                listener?.onError(-1)
            }
            logEvent("onPlayStateUpdate", "status: $stateCode")
        }

        /**
         * Both quality values are sent each time, so the publish side is whatever
         * PublisherListener stored last, or the initial stats value if it has not reported yet.
         */
        override fun onPlayQualityUpdate(streamId: String, quality: ZegoPlayStreamQuality) {
            stats.playQuality = quality.quality
            stats.playRtt = quality.rtt
            stats.playFps = quality.vnetFps
            listener?.onStreamQuality(streamId, stats.playQuality, stats.publishQuality, toQualityLevel(stats.playQuality),
                    toQualityLevel(stats.publishQuality))

            listener?.onStats(stats)
        }

        override fun onRenderRemoteVideoFirstFrame(s: String?) {

        }

        override fun onInviteJoinLiveRequest(i: Int, fromUserId: String, fromUserName: String, roomId: String) {

        }

        override fun onRecvEndJoinLiveCommand(fromUserId: String, fromUserName: String, roomId: String) {

        }

        override fun onVideoDecoderError(i: Int, i1: Int, s: String?) {
            logAndReport("onVideoDecoderError $i  $i1  $s")
        }

        override fun onRemoteCameraStatusUpdate(streamId: String?, i: Int, i1: Int) {

        }

        override fun onRemoteMicStatusUpdate(streamId: String?, i: Int, i1: Int) {

        }
    }

    /**
     * Passes 0 to 3 through unchanged and maps anything else to -1, e.g. 5 gives -1.
     */
    private fun toQualityLevel(quality: Int): Int {
        return when (quality) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            else -> -1
        }
    }

    /**
     * A new instance is registered on each login, so the bitrate flags below reset per login.
     */
    private inner class PublisherListener : IZegoLivePublisherCallback {
        private var audioBitrateReported = false
        private var videoBitrateReported = false
        override fun onCaptureAudioFirstFrame() {
            logEvent("onCaptureAudioFirstFrame", "onCaptureAudioFirstFrame")
        }

        override fun onCaptureVideoFirstFrame() {
            logEvent("onCaptureVideoFirstFrame", "onCaptureVideoFirstFrame")
        }

        override fun onCaptureVideoSizeChangedTo(i: Int, i1: Int) {

        }

        override fun onJoinLiveRequest(i: Int, fromUserId: String, fromUserName: String, roomId: String) {

        }

        /**
         * The first failure with retrying unset calls startPublishing again; a failure after that
         * is reported as error -1.
         */
        override fun onPublishStateUpdate(stateCode: Int, streamId: String, hashMap: HashMap<String, Any>) {
            logEvent(
                "onPublishStateUpdate", "stateCode is $stateCode streamId is $streamId"
            )
            if (stateCode != 0) {
                if (!retrying) {
                    retrying = true
                    startPublishing()
                } else {
                    listener?.onError(-1)
                }
            }
        }

        override fun onPublishQualityUpdate(streamId: String, quality: ZegoPublishStreamQuality) {
            stats.publishQuality = quality.quality
            stats.publishRtt = quality.rtt
            stats.publishFps = quality.vnetFps
            stats.publishVkbps = quality.vkbps
            listener?.onStreamQuality(streamId, stats.playQuality, stats.publishQuality, toQualityLevel(stats.playQuality),
                    toQualityLevel(stats.publishQuality))
            // Each bitrate is reported once, the first time the SDK gives a positive value, e.g.
            // akbps 0.0 is skipped and a later 48.0 is sent.
            if (quality.akbps > 0.0 && !audioBitrateReported) {
                audioBitrateReported = true
                listener?.onAudioBitrate(quality.akbps)
            }
            if (quality.vkbps > 0.0 && !videoBitrateReported) {
                videoBitrateReported = true
                listener?.onVideoBitrate(quality.vkbps)
            }

            listener?.onStats(stats)
        }
    }

    /**
     * Registers callbacks before calling loginRoom so no room or stream event from the login is
     * missed.
     */
    override fun loginRoom2(userId: String?, userName: String?, roomId: String?) {
        super.loginRoom2(userId, userName, roomId)
        liveRoom?.setZegoAVEngineCallback(AvEngineListener())

        setupCallbacks()
        val ret = LiveRoom.getInstance(app).liveRoom.loginRoom(
            roomId, 2
        ) { errorCode, streamInfos ->
            logAndReport("login room callback: errorCode: $errorCode")
            // Streams already in the room at login are announced and played, just like ones that
            // arrive later in onStreamUpdated.
            if (errorCode == 0) {
                streamInfos?.forEach { zegoStreamInfo ->
                    if (!TextUtils.isEmpty(zegoStreamInfo.streamID)) {
                        listener?.onStreamActive(zegoStreamInfo.streamID, true)
                    }

                    playStream(zegoStreamInfo.streamID)
                }
            } else {
                // On the first failure the login is repeated with the ids held by the base class;
                // a second failure is reported as error -1.
                if (retrying) {
                    listener?.onError(-1)
                } else {
                    retrying = true
                    loginRoom2(this.userId, this.userName, this.roomId)
                }
            }
            logEvent(
                "onLoginCompletion", "errorCode $errorCode size ${streamInfos?.size
                    ?: -1}"
            )
            logEvent("onLoginCompletion", "$errorCode")
        }

        logAndReport(
            "loginRoom result: $ret"
        )

        // ret is the synchronous result of the request, so onLoginSuccess can fire before the
        // callback above reports an errorCode that later leads to a retry or error.
        if (ret) {
            loggedIn = true
            // The monitor started here is stopped again in logout.
            ZegoSoundLevelMonitor.getInstance().start()
            listener?.onLoginSuccess()
        } else {
            listener?.onLoginFailed()
            listener?.onError(2)
        }
    }

    override fun setPreviewView(uidOrStreamId: String?, previewView: SurfaceView?) {
        super.setPreviewView(uidOrStreamId, previewView)
        // The preview id becomes the stream id startPublishing publishes under, so this must run
        // before startPushStream.
        this.publishStreamId = uidOrStreamId
        val mLiveRoom = LiveRoom.getInstance(app).liveRoom
        mLiveRoom.setPreviewView(previewView)
        logEvent("setPreviewView", "uidOrStreamId $uidOrStreamId")

    }

    override fun activateAudioStream(uidOrStreamId: String?, activate: Boolean) {
        super.activateAudioStream(uidOrStreamId, activate)
        val liveRoom = LiveRoom.getInstance(app).liveRoom
        liveRoom.activateAudioPlayStream(uidOrStreamId, activate)
        logInfo("activateAudioPlayStream streamId: $uidOrStreamId active: $activate")
    }

    override fun activateVideoStream(uidOrStreamId: String?, activate: Boolean) {
        super.activateVideoStream(uidOrStreamId, activate)
        val mLiveRoom = LiveRoom.getInstance(app).liveRoom
        mLiveRoom.activateVideoPlayStream(uidOrStreamId, activate)

        logInfo("activateVideoPlayStream streamId: $uidOrStreamId active: $activate")

    }

    override fun enableCamera(enable: Boolean) {
        val mLiveRoom = LiveRoom.getInstance(app).liveRoom
        mLiveRoom.enableCamera(enable)
        logEvent("setPushVideoEnable", "enableCamera $enable")
    }

    override fun enableMic(enable: Boolean) {
        val liveRoom = LiveRoom.getInstance(app).liveRoom
        liveRoom.enableMic(enable)
        logInfo("enableMic $enable")
    }

    /**
     * Turns on camera and mic and starts the local preview before publishing so the stream has
     * captured media from the start.
     */
    override fun startPushStream() {
        logAndReport(
            "startPushStream"
        )
        val mLiveRoom = LiveRoom.getInstance(app).liveRoom

        enableCamera(true)
        enableMic(true)
        mLiveRoom.setPreviewViewMode(0)
        mLiveRoom.startPreview()

        startPublishing()
    }

    /**
     * Logout runs first, which drops the room, player and publisher callbacks, then publishing,
     * preview and every tracked remote stream are stopped.
     */
    override fun stopLiveSession() {
        if (loggedIn) {
            logout(userId)
            loggedIn = false
        }
        stopPublishing()
        val mLiveRoom = LiveRoom.getInstance(app).liveRoom
        mLiveRoom.stopPreview()
        mLiveRoom.setPreviewView(null)

        val iterator = playingStreams.iterator()
        while (iterator.hasNext()) {
            val streamId = iterator.next()
            mLiveRoom.stopPlayingStream(streamId)
        }
        playingStreams.clear()
        // Detaches the sound-level callback installed by initLive, so sound levels stay silent
        // until initLive runs again.
        ZegoSoundLevelMonitor.getInstance().setCallback(null)
    }

    override fun onIdle() {

    }

    /**
     * Registered in loginRoom2; on engine stop it uninitialises the SDK and removes itself.
     */
    private inner class AvEngineListener : IZegoAVEngineCallback {
        override fun onAVEngineStart() {
            logInfo("onAVEngineStart")
        }

        override fun onAVEngineStop() {
            logInfo("onAVEngineStop")
            LiveRoom.getInstance(app).liveRoom.unInitSDK()
            listener?.onStopped()
            liveRoom?.setZegoAVEngineCallback(null)
        }

    }

    /**
     * sink may be null, in which case nothing is sent.
     */
    private fun reportLog(str: String) {
        sink?.log("AppLive ZegoLive", str)
    }

    private fun logAndReport(str: String) {
        reportLog(str)
        logEvent("AppLive ZegoLive", str)
    }

    /**
     * The lock only covers choosing and posting; the delayed block runs later on the view's
     * message queue, outside the lock.
     */
    @Synchronized
    private fun playStream(streamID: String) {
        val mLiveRoom = LiveRoom.getInstance(app).liveRoom
        // With a view, playback starts after a 100 ms delay with video on; without one, it starts
        // at once with video deactivated.
        val streamView = previewViews[streamID] as SurfaceView?

        streamView?.let {
            it.postDelayed({
                reportLog("playStreams  $streamID $it thread: ${Thread.currentThread().name}")
                // Re-adding a stream already being played only moves it to the new view instead of
                // starting it twice.
                if (!playingStreams.contains(streamID)) {
                    mLiveRoom.startPlayingStream(streamID, streamView)
                } else {
                    mLiveRoom.updatePlayView(streamID, streamView)
                }
                mLiveRoom.activateVideoPlayStream(streamID, true)

                logInfo("activateVideoPlayStream streamId: $streamID active: true")

                playingStreams.add(streamID)
            }, 100)
        } ?: run {
            reportLog("playStreams  $streamID $streamView thread: ${Thread.currentThread().name}")
            mLiveRoom.startPlayingStream(streamID, streamView)
            mLiveRoom.activateVideoPlayStream(streamID, false)

            logInfo("activateVideoPlayStream streamId: $streamID active: false")

            // The id is recorded even without a view, so stopLiveSession still stops this stream.
            playingStreams.add(streamID)
        }
    }

    /**
     * Sets both quality monitor cycles to 1000 and replaces all four SDK callbacks with fresh
     * instances on every login.
     */
    private fun setupCallbacks() {
        val mLiveRoom = LiveRoom.getInstance(app).liveRoom

        ZegoLiveRoom.setPlayQualityMonitorCycle(1000L)
        ZegoLiveRoom.setPublishQualityMonitorCycle(1000L)

        mLiveRoom.setZegoLivePublisherCallback(PublisherListener())
        mLiveRoom.setZegoLivePlayerCallback(PlayerListener())
        mLiveRoom.setZegoRoomCallback(RoomListener())
        mLiveRoom.setZegoDeviceEventCallback(DeviceListener())

    }

    /**
     * Runs on the first push and again on a publish retry, so the traffic-control settings are
     * applied again before each attempt.
     */
    private fun startPublishing() {
        val mLiveRoom = LiveRoom.getInstance(app).liveRoom

        mLiveRoom.enableTrafficControl(
            1,
            true
        )
        mLiveRoom.setMinVideoBitrateForTrafficControl(
            150000,
            1
        )

        val result = mLiveRoom.startPublishing(
            publishStreamId,
            "exampleClass",
            0
        )

        logAndReport("startPublishing startPublishing result: $result")
    }

    private fun stopPublishing() {
        val mLiveRoom = LiveRoom.getInstance(app).liveRoom
        mLiveRoom.stopPublishing()
    }

    /**
     * Clears the player, publisher and room callbacks after leaving the room so no late events
     * reach the listener; the device callback is left set.
     */
    override fun logout(userId: String?) {
        super.logout(userId)
        logEvent("logout", "")
        val liveRoom = LiveRoom.getInstance(app).liveRoom
        logAndReport("logout room, result:" + liveRoom.logoutRoom())
        liveRoom.setZegoLivePublisherCallback(null)
        liveRoom.setZegoLivePlayerCallback(null)
        liveRoom.setZegoRoomCallback(null)
        ZegoSoundLevelMonitor.getInstance().stop()
    }

    override fun setUserInfo(userId: String?, userName: String?) {
        logAndReport("setUserInfo login room, id: $userId name: $userName")
        // Only passes the user on to LiveRoom; it does not log in, so it has to come before
        // loginRoom2.
        LiveRoom.getInstance(app).setUserInfo(userId, userName)
        logEvent("setUserInfo", "login room, id: $userId name: $userName")
    }

    /**
     * Calling this again reinitialises the SDK, because the old instance is uninitialised before
     * initSDK.
     */
    override fun initLive(appId: String, logPath: String, verbose: Boolean) {
        super.initLive(appId, logPath, verbose)
        logAndReport("initLive")
        logEvent("init", "on init call ")
        this.liveRoom = LiveRoom.getInstance(app).liveRoom

        LiveRoom.getInstance(app).setLogPath(logPath)
        LiveRoom.getInstance(app).setVerbose(verbose)
        val liveRoom = liveRoom
        liveRoom?.unInitSDK()

        LiveRoom.getInstance(app).initSDK()
        logEvent("init", "initSDK")

        liveRoom?.setLatencyMode(4)

        // Both capture and remote sound levels go to the same listener method, keyed by stream id.
        ZegoSoundLevelMonitor.getInstance().setCycle(1000)
        LiveRoom.getInstance(app)
        ZegoSoundLevelMonitor.getInstance().setCallback(object : IZegoSoundLevelCallback {
            override fun onCaptureSoundLevelUpdate(soundLevelInfo: ZegoSoundLevelInfo) {
                listener?.onSoundLevel(soundLevelInfo.streamID, soundLevelInfo.soundLevel)
            }

            override fun onSoundLevelUpdate(soundLevelInfos: Array<out ZegoSoundLevelInfo>?) {
                soundLevelInfos?.let {
                    for (soundLevelInfo in it) {
                        listener?.onSoundLevel(soundLevelInfo.streamID, soundLevelInfo.soundLevel)
                    }
                }

            }

        })
        // Clearing the flag here allows each new session one automatic retry again.
        retrying = false

    }
}
