/*
 * Hosts an SVGA animation with a countdown drawn into it for a share widget, and opens an invite
 * page when tapped. Assigning shareWidgetInfo stops any running animation and tick. refresh then
 * works out an absolute expiry from the widget's duration and shows the view only while show is
 * true and the expiry lies ahead. Once the asset is parsed, startCountdown sets the text, and
 * playVideo redraws it into the animation on every tick. Clicks log an event, then either offer an
 * expiry dialog or go through the login check to the configured invite URL. Detaching cancels both
 * animation and tick.
 */
package com.velrator.liveparent.mod_home.homepage.view

import android.content.Context
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.opensource.svgaplayer.SVGAImageView
import com.velrator.base.BaseApplication
import ce.R
import ce.svga.DynamicEntity
import ce.svga.SvgaCallback
import ce.svga.SvgaManager
import ce.svga.VideoItem
import app.config.ConfigInfo
import app.tick.TickService
import app.time.TimeUtil
import app.logging.LogEntry
import app.ui.base2.BaseActivity2
import app.config.ConfigManager
import app.session.AppSession
import ce.progress.AlertDialogBuilder
import ce.timepicker.ToastUtil
import ce.nav.NavUtils
import ce.databinding.WebLauncher
import app.log.Logger
import ce.share.ShareWidgetInfo
import ce.ui.ResourceUtils
import app.util.view.ViewUtils
import ce.util.ClickThrottle
import app.util.UrlUtil

class ShareHintView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Absolute expiry in TimeUtil.now() units, set by refresh as now plus the widget duration in
     * seconds times 1000. The visibility check, the countdown and the click handler all compare
     * against it.
     */
    private var endTime = 0L
    private val cacheViews : HashMap<Int,View?> by lazy { HashMap<Int, View?>() }
    /**
     * Last frame reported by the animation callback. Each countdown tick redraws from the frame
     * after it, so the animation keeps advancing while the text changes.
     */
    private var currentFrame = 0

    /**
     * Replacing the info first stops the animation and the tick under TAG_COUNT. Without this, a
     * countdown for the old widget would keep writing currentValue.
     */
    var shareWidgetInfo : ShareWidgetInfo? = null
        set(value) {
            field = value
            stopSvga()
            refresh()
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.home_view_share_hint, this)

        setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Clicks within 500 ms under the same key (this view's and the clicked view's hash
                // codes) are dropped before anything is logged.
                if (ClickThrottle.isFastClick("${hashCode()}-${view.hashCode()}",500)){
                    return
                }
                val eShareWidget = LogEntry.Builder(LogEntry.LogType.LOG_TYPE_CLICK)
                eShareWidget.setPageId(startpage)
                eShareWidget.setElementId("c_invite_widget")
                eShareWidget.params = mapOf("e_user_id" to AppSession.getUserId())
                eShareWidget.build()
                //判断时间
                if (endTime < TimeUtil.now()){
                    // Once expired, a dialog is shown only when the top activity is a
                    // BaseActivity2. Both buttons hide this view, but only the positive one
                    // continues into the invite flow. Without such an activity the click does
                    // nothing more.
                    val activity = BaseApplication.getTopActivity() as? BaseActivity2
                    activity?.run {
                        val dialog = AlertDialogBuilder(this@run)
                        dialog.setMessage("活动已结束")
                        dialog.setPositiveButton("看看别的活动") { dialogInterface, _ ->
                            dialogInterface.dismiss()
                            onInviteClicked()
                            ViewUtils.hide(this@ShareHintView)
                        }
                        dialog.setNegativeButton("我知道了") { dialogInterface, _ ->
                            dialogInterface.dismiss()
                            ViewUtils.hide(this@ShareHintView)
                        }
                        dialog.show()
                    }
                }else{
                    onInviteClicked()
                }
            }
        })
    }

    private fun refresh(){
        val widgetInfo = shareWidgetInfo
        if (widgetInfo != null){
            // Example: durationUnit 2 with duration 3 gives 10800 seconds, so endTime is now plus
            // 10,800,000. An unknown unit gives 0, so endTime is not later than now and the view
            // is hidden.
            endTime = computeDuration(widgetInfo) * 1000 + TimeUtil.now()
            ViewUtils.setVisible(this,widgetInfo.show && endTime > TimeUtil.now())
            if (ViewUtils.isVisible(this)){
                try {
                    // A load failure is only logged, so the view stays visible without animation.
                    loadSvga()
                }catch (e:Exception){
                    Logger.e("svga play",e)
                }
            }
        }else{
            stopSvga()
            ViewUtils.hide(this)
        }
    }

    private var currentValue = ""
    private fun startCountdown(videoItem: VideoItem){
        // Remaining time in ms. Over one day, only whole days are shown, so 2.5 days shows 2. From
        // zero to one day, a per-second tick starts. Below zero, the text is 00:00:00.
        var duration = endTime - TimeUtil.now()
        //如果大于 一天 显示天
        if (duration > 24 * 60 * 60 * 1000L){
            currentValue = "还剩${duration/(24 * 60 * 60 * 1000L)}天"
        }else if (duration in 0..(24 * 60 * 60 * 1000L)){
            val second = (duration / 1000).toInt()
            // The tick is started with the remaining whole seconds under TAG_COUNT, the same tag
            // stopSvga cancels.
            TickService.getInstance().start(TAG_COUNT,second,object :TickService.TickListener{
                override fun onTick(tag: String?, i: Int) {
                    if (tag == TAG_COUNT){
                        // Example with i = 3725: minute 62, result 1 (hours), minutes 2, seconds
                        // 3725 − 3600 − 120 = 5, giving "01:02:05".
                        val minute = i/60
                        val result = minute/60
                        val hours = result*60
                        val minutes = minute - hours
                        val seconds = i - (result*60)*60 - (minute - result*60)*60
                        //处理时分秒比如说30 变成00:00:30 10 变成 00:00:10
                        currentValue = (if (result < 10) "0$result" else "$result") + ":"
                        currentValue += (if (minutes < 10) "0$minutes" else "$minutes") + ":"
                        currentValue += if (seconds < 10) "0$seconds" else "$seconds"
                        // Each tick rebuilds the text and steps one frame past the last reported
                        // frame.
                        playVideo(videoItem,currentFrame + 1)
                    }
                }
            })
        }else{
            currentValue = "00:00:00"
        }
    }

    /**
     * The text is laid out with width 0 and bound to the "ImageKey" element. The video item is set
     * again with this entity so the new text takes effect, and the step call then moves to the
     * given frame.
     */
    private fun playVideo(videoItem: VideoItem,frame:Int){
        val imageView = findCachedView<SVGAImageView>(R.id.agvLoading)
        val dynamicEntity = DynamicEntity()
        val text: String = currentValue
        val paint = TextPaint()
        paint.color = ResourceUtils.getColor(R.color.white_FFD4D4)
        paint.textSize = 22f
        val textLayout: StaticLayout = StaticLayout(text,0, text.length, paint, 0, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false)
        dynamicEntity.setDynamicText(textLayout, "ImageKey")
        imageView.setVideoItem(videoItem, dynamicEntity)
        imageView.stepToFrame(frame, true)
    }

    /**
     * Converts the duration to seconds by unit: 1 is days, 2 hours, 3 minutes, 4 seconds. Any
     * other unit gives 0.
     */
    private fun computeDuration(widgetInfo: ShareWidgetInfo) : Long {
        return when(widgetInfo.durationUnit){
            1 ->60 * 60 * 24 * widgetInfo.duration
            2 -> 60 * 60 * widgetInfo.duration
            3 -> 60 * widgetInfo.duration
            4 -> widgetInfo.duration
            else -> 0L
        }
    }

    /**
     * Per-instance flag, so SvgaManager.init runs at most once for each view.
     */
    private var svgaInited = false

    private fun initSvga(){
        if (!svgaInited){
            SvgaManager.instance.init(BaseApplication.getCtx())
            svgaInited = true
        }
    }

    private fun loadSvga() {
        initSvga()
        SvgaManager.instance.load(ASSETS_NAME,object :SvgaManager.ParseCallback{
            override fun onParsed(videoItem: VideoItem) {
                //倒计时
                startCountdown(videoItem)

                val imageView = findCachedView<SVGAImageView>(R.id.agvLoading)
                // The frame callback is attached before the first play, so currentFrame tracks
                // playback from frame 0 onward.
                imageView.setCallback(object :SvgaCallback{
                    override fun onRepeat() { }

                    override fun onFinished() { }

                    override fun onFrame(currentFrame: Int, percentage: Double) {
                        this@ShareHintView.currentFrame = currentFrame
                    }

                    override fun onPause() { }
                })
                // startCountdown has already run at this point, so the first render carries the
                // day or 00:00:00 text. In the tick branch, the text changes on the first tick.
                playVideo(videoItem,0)
            }

            override fun onError() {
                Logger.e("svga parse error")
            }
        })
    }

    /**
     * Also cancels the countdown tick, so no tick redraws after a reset or detach.
     */
    private fun stopSvga(){
        val imageView = findCachedView<SVGAImageView>(R.id.agvLoading)
        imageView.f()

        TickService.getInstance().cancel(TAG_COUNT)
    }

    override fun onDetachedFromWindow() {
        stopSvga()
        super.onDetachedFromWindow()
    }

    private fun openInviteUrl(){
        // Uses the "student_invite_friend" config item with a channel_no parameter appended. A
        // missing item or empty URL shows a toast instead. A top activity that is not a
        // BaseActivity2 leads to nothing.
        val info:ConfigInfo? = ConfigManager.getInstance().getConfigItem("student_invite_friend")
        if (info != null && !TextUtils.isEmpty(info.url)){
            val hostActivity = BaseApplication.getTopActivity() as? BaseActivity2
            hostActivity?.let {
                val result = UrlUtil.addParamToUrl(info.url,"channel_no","1020883")
                WebLauncher.openUrl(hostActivity,result)
            }
        }else{
            ToastUtil.show(R.string.text_activity_not_started)
        }
    }

    private fun onInviteClicked(){
        // Logged-out users go through login first and open the url afterwards. Without a
        // BaseActivity2 nothing happens.
        if (!AppSession.isLoggedIn()){

            val hostActivity = BaseApplication.getTopActivity() as? BaseActivity2
            //跳转统一到login
            hostActivity?.let {
                NavUtils.requireLogin(it) {
                    openInviteUrl()
                }
            }
        }else{
            openInviteUrl()
        }
    }

    /**
     * Caches findViewById results by id. A null result is stored but looked up again on the next
     * call. The cast is unchecked, so a wrong type parameter only fails where the result is used.
     */
    private fun <T : View> findCachedView(viewId: Int): T {
        var view = cacheViews[viewId]
        if (view == null) {
            view = findViewById(viewId)
            cacheViews[viewId] = view
        }

        return view as T
    }

    companion object{
        private const val TAG_COUNT = "count_tag_share_hint"
        private const val ASSETS_NAME = "share_hint.svga"

        private const val startpage = "new_student_home"
    }
}
