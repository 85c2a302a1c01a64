/*
 * Runs a live-stream session on top of BaseLiveManager. It picks one of three live types, creates
 * the matching engine, binds each LivePlayModel's view to play or preview its stream, and then
 * joins a room. Three named play models and a list of extra models hold the stream views, and an
 * inner listener maps engine callbacks back to them by stream id. A line switch freezes every view
 * and calls finish; the listener's finish-success callback then calls restartLive, and mSwitching
 * carries the switch across that gap.
 */
package live.classes

import android.app.Application
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.text.TextUtils
import com.velrator.live.logic.manager.model.LivePlayModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import live.auth.AuthInfoResponse
import live.base.BaseLiveManager
import live.core.DefaultLiveEngine
import live.engine.LiveEngine
import live.engine.LiveListener
import live.key.LiveKeyUtil
import live.log.LiveLogManager
import live.log.LiveLogUtil
import live.playerstatus.PlayerStatusEngine
import live.quality.ViewUtil
import app.session.AppSession
import app.live.zego.ZegoLiveEngine

/**
 * Takes the Application used to build engines and a log manager, which is registered as an engine
 * and log sink before any other engine.
 */
abstract class AbstractLogicLiveManager(
    private val mContext: Application,
    val mLiveLogManager: LiveLogManager,
) : BaseLiveManager() {
    /**
     * Each engine slot is filled at most once by its create method, and switchLiveIfNeeded checks
     * which slots are set.
     */
    private var mLiveEngine: LiveEngine? = null
    private var mPreviewEngine: LiveEngine? = null
    private var mInteractEngine: LiveEngine? = null
    /**
     * Listener callbacks match these slots by stream id, so an earlier slot hides a later one with
     * the same id.
     */
    var mFirstPlayModel: LivePlayModel? = null
    var mSecondPlayModel: LivePlayModel? = null
    var mTherdPlayModel: LivePlayModel? = null
    /**
     * The checks run in order, so the first true predicate wins; -1 means none of the three types
     * is active.
     */
    open fun getLiveType(): Int {
        if (isType1()) {
            return 1
        }
        if (isType2()) {
            return 2
        }
        if (isType3()) {
            return 3
        }

        return -1
    }

    /**
     * initLive sets this and finish clears it, so it keeps finish from running twice and tells
     * switchLive whether to tear down first.
     */
    var liveInitialized = false
        private set
    /**
     * Only finish clears this, so pushing starts once per session.
     */
    private var mStreamPushing = false
    /**
     * True from the moment switchLive calls finish until onFinishSuccess restarts the session.
     */
    var mSwitching = false
    /**
     * Null entries are skipped wherever the list is walked.
     */
    val mLivePlayModels: MutableList<LivePlayModel?> = ArrayList()

    init {
        addEngine(mLiveLogManager)
        addLogSink(mLiveLogManager.logSink)
        addListener(LogicLiveListener())
    }

    private fun log(msg: String) {
        printLog("QQLive AbstractLogicLiveManager", msg)
    }

    /**
     * Unlike log, this also writes to the current log sink when one is set.
     */
    private fun slog(msg: String) {

        log(msg)
        currentLogSink()?.write("QQLive AbstractLogicLiveManager", msg)
    }

    /**
     * 切换线路
     */
    fun switchLive() {
        slog("switchLive")

        // Streams are released before either branch, so both teardown and a direct restart begin
        // without active streams.
        releaseStreams()

        if (liveInitialized) {
            //将原来的设置不可见
            mSwitching = true
            mFirstPlayModel?.livePlayView?.setFrozen(true)
            mSecondPlayModel?.livePlayView?.setFrozen(true)
            mTherdPlayModel?.livePlayView?.setFrozen(true)
            for (mPlay in mLivePlayModels) {
                mPlay?.livePlayView?.setFrozen(true)
            }
            slog("switchLive finish")
            // The restart does not happen here; onFinishSuccess sees mSwitching and calls
            // restartLive.
            finish()
        } else {
            // With no started session there is nothing to finish, so the restart happens at once.
            slog("switchLive reInitLive")
            liveInitialized = false
            restartLive()
        }
    }

    abstract fun restartLive()

    abstract fun releaseStreams()

    abstract fun registerSwitchCallbacks(
        onAuthInfo: (AuthInfoResponse?) -> Unit,
        onSwitchResult: (Int) -> Unit,
    )

    /**
     * 仅在type1下才允许切线路
     */
    open fun switchLiveIfNeeded() {
        slog("switchLiveIfNeeded")
        // The switch waits on auth info only when the plain live engine alone exists; any other
        // mix of engines switches at once.
        if (mLiveEngine != null && mPreviewEngine == null && mInteractEngine == null) {
            registerSwitchCallbacks({ authInfoResponse: AuthInfoResponse? ->
                val code = authInfoResponse?.code

                // Each code names a target type, and a switch happens only if that type is not
                // current. For example, code 2 gives false while type 1 is active but true under
                // type 3. A null response or any other code never switches.
                val shouldSwitch = when (code) {
                    1 -> {
                        !isType2()
                    }

                    2 -> {
                        !isType1()
                    }

                    4 -> {
                        !isType3()
                    }

                    else -> {
                        false
                    }
                }

                if (shouldSwitch) {
                    switchLive()
                    // Only a switch triggered by auth info is reported here; the immediate switch
                    // in the else branch is not.
                    reportStreamState()
                }
            }) {}
        } else {
            switchLive()
        }
    }

    /**
     * 上报切换线路
     */
    fun reportStreamState() {
        // Every disconnect counter is sent as "0"; only the event name marks this as a line
        // switch.
        val statistics: MutableMap<String, String> = HashMap()
        statistics["net_disconnect"] = "0"
        statistics["stream_disconnect"] = "0"
        statistics["sock_disconnect"] = "0"
        mLiveLogManager.reportEvent("o_switchstream_state", statistics)
        mLiveLogManager.reportMessage("线路切换")
    }

    fun initLive(appId: String, liveType: Int) {
        slog("initLive: appId: $appId  liveType: $liveType")
        // This is set before any engine is created, so from here on finish and switchLive treat
        // the session as started.
        this.liveInitialized = true
        setupLiveType(liveType)

        // A type other than 1, 2 or 3 creates no engine.
        when (currentLiveType()) {
            1 -> {
                createLiveEngine()
            }

            2 -> {
                createInteractEngine()
            }

            3 -> {
                createPreviewEngine()
            }
        }
        bindLiveType(currentLiveType())
        // The log path is passed as initLiveRoom's liveUid, and the stored key as userKey.
        val channelId = LiveLogUtil.getLogPath()
        val userKey = LiveKeyUtil.getKey()
        initLiveRoom(appId, channelId, userKey)
    }

    fun initLiveRoom(roomId: String, liveUid: String, userKey: String?) {
        // 日志中不输出密钥明文
        val maskedKey = if (TextUtils.isEmpty(userKey)) userKey else "***"
        slog("initLive: roomId: $roomId liveUid: $liveUid key: $maskedKey")

        // The first model is not bound here; only the second and third slots and the list entries
        // are started.
        if (mSecondPlayModel != null) {
            bindLiveModel(mSecondPlayModel!!)
        }

        if (mTherdPlayModel != null) {
            bindLiveModel(mTherdPlayModel!!)
        }

        for (mPlay in mLivePlayModels) {
            if (mPlay != null) {
                //是否允许播放流
                mPlay.livePlayView?.setPlayEnabled(!isType2())
                this.playStream(mPlay.streamId, mPlay.livePlayView?.currentSurfaceView)
            }
        }

        var userId = AppSession.getNickName()
        // An empty or null nickname falls back to "LiveGuest", so the join always has a user id.
        if (TextUtils.isEmpty(userId)) {
            userId = "LiveGuest"
        }
        // 加入房间
        joinLiveRoom(roomId, liveUid, userId, userKey)
    }

    /**
     * A preview model sends its stream to previewStream and any other model to playStream, each
     * with the view's current surface.
     */
    fun bindLiveModel(livePlayModel: LivePlayModel) {
        livePlayModel.livePlayView?.setPlayEnabled(!isType2())
        if (livePlayModel.isPreview) {
            previewStream(livePlayModel.streamId, livePlayModel.livePlayView?.currentSurfaceView)
        } else {
            playStream(livePlayModel.streamId, livePlayModel.livePlayView?.currentSurfaceView)
        }
    }

    override fun finish() {
        slog("finish")
        // After the first call, further finish calls skip super.finish until initLive runs again.
        if (liveInitialized) {
            this.liveInitialized = false
            mStreamPushing = false
            super.finish()
        }
    }

    fun createLiveEngine() {
        // The null check means repeated calls add the engine only once.
        if (mLiveEngine == null) {
            mLiveEngine = DefaultLiveEngine(mContext)
            addEngine(mLiveEngine!!)
        }
    }

    fun createPreviewEngine() {
        if (mInteractEngine == null) {
            mInteractEngine = PlayerStatusEngine(mContext)
            addEngine(mInteractEngine!!)
        }
    }

    fun createInteractEngine() {
        if (mPreviewEngine == null) {
            mPreviewEngine = ZegoLiveEngine(mContext)
            addEngine(mPreviewEngine!!)
        }
    }

    fun startPullPushStream() {
        slog("startPullPushStream mStreamPushing $mStreamPushing")
        if (mStreamPushing) {
            return
        }

        this.mStreamPushing = true

        // A push happens only if one of the named models previews, but onStreamPushed runs in
        // every case once the guard passes.
        if (mFirstPlayModel?.isPreview == true ||
            mSecondPlayModel?.isPreview == true ||
            mTherdPlayModel?.isPreview == true
        ) {
            pushStream()
        }

        onStreamPushed()
    }

    private inner class LogicLiveListener : LiveListener() {
        override fun onNetworkQuality(
            userStreamId: String,
            txQuality: Int,
            rxQuality: Int,
            txLevel: Int,
            rxLevel: Int,
        ) {
            // userStreamId is non-null, so a slot whose model is null never matches.
            val pull = when (userStreamId) {
                mFirstPlayModel?.streamId -> mFirstPlayModel

                mSecondPlayModel?.streamId -> mSecondPlayModel

                mTherdPlayModel?.streamId -> mTherdPlayModel

                else -> null
            }

            pull?.let {
                // The level combines the receive and send levels, depending on whether the stream
                // is a preview.
                val level = ViewUtil.toViewLevel(pull.isPreview, rxLevel, txLevel)
                it.livePlayView?.setQualityLevel(level!!)
            }
        }

        override fun onRemoteVolume(userStreamId: String, volume: Float) {
            super.onRemoteVolume(userStreamId, volume)
            val livePlayView = when (userStreamId) {
                mFirstPlayModel?.streamId -> {
                    mFirstPlayModel?.livePlayView
                }

                mSecondPlayModel?.streamId -> {
                    mSecondPlayModel?.livePlayView
                }

                mTherdPlayModel?.streamId -> {
                    mTherdPlayModel?.livePlayView
                }

                else -> {
                    null
                }
            }
            livePlayView?.apply {
                // The volume is applied through the view's post queue, not inside the callback
                // itself.
                post {
                    setVolume(volume)
                }
            }
        }

        override fun onStart() {
            super.onStart()
        }

        override fun onFinishSuccess() {
            super.onFinishSuccess()
            slog("onFinishSuccess")
            // Only a finish started by switchLive leads to a restart; a plain finish leaves the
            // session stopped.
            if (mSwitching) {
                mSwitching = false
                val scope = MainScope()
                scope.launch {
                    restartLive()
                    // The scope is cancelled right after restartLive returns, so it serves this
                    // one launch only.
                    scope.cancel()
                }
            }
        }

        override fun onFirstRemoteVideoFrame(streamID: String?) {
            log("onFirstRemoteVideoFrame: $streamID")
            super.onFirstRemoteVideoFrame(streamID)
            // 首帧到达后取消冻结
            if (TextUtils.equals(mFirstPlayModel?.streamId, streamID)) {
                mFirstPlayModel?.livePlayView?.post {
                    mFirstPlayModel?.livePlayView?.setFrozen(false)
                }
            }
            if (TextUtils.equals(mSecondPlayModel?.streamId, streamID)) {
                mSecondPlayModel?.livePlayView?.post {
                    mSecondPlayModel?.livePlayView?.setFrozen(false)
                }
            }
            if (TextUtils.equals(mTherdPlayModel?.streamId, streamID)) {
                mTherdPlayModel?.livePlayView?.post {
                    mTherdPlayModel?.livePlayView?.setFrozen(false)
                }
            }

            // List entries also get their surface shown again; the named slots do not.
            for (i in 0 until mLivePlayModels.size) {
                if (TextUtils.equals(mLivePlayModels[i]?.streamId, streamID)) {
                    mLivePlayModels[i]?.livePlayView?.post {
                        mLivePlayModels[i]?.livePlayView?.setFrozen(false)
                        mLivePlayModels[i]?.livePlayView?.setSurfaceVisible(true)
                    }
                }
            }
        }

        override fun onUserLeave(streamID: String?) {
            super.onUserLeave(streamID)
            // Only type 2 clears the view of the user who left; other types just run the base
            // callback.
            if (isType2()) {
                val livePlayModel: LivePlayModel? = when (streamID) {
                    mFirstPlayModel?.streamId -> mFirstPlayModel

                    mSecondPlayModel?.streamId -> mSecondPlayModel

                    mTherdPlayModel?.streamId -> mTherdPlayModel

                    else -> null
                }

                livePlayModel?.livePlayView?.post {
                    val playView = livePlayModel.livePlayView ?: return@post

                    // 填充透明区域
                    try {
                        val paint = Paint()
                        var canvas: Canvas? = null
                        // If the view has no agoraView holder, the canvas stays null and the
                        // drawing is skipped.
                        playView.agoraView?.holder?.let {
                            canvas = it.lockCanvas(null)
                        }
                        // CLEAR mode sets every pixel of the locked canvas to transparent.
                        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                        canvas?.drawPaint(paint)
                        playView.agoraView?.holder?.unlockCanvasAndPost(canvas)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // After the clear, the view's volume and quality level are both set to zero.
                    playView.setVolume(0f)
                    playView.setQualityLevel(0)
                }
                val scope = MainScope()
                scope.launch {
                    scope.cancel()
                }
            }
        }
    }
}
