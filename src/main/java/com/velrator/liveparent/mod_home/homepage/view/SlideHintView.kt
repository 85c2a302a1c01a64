/*
 * Holds an invite hint and a share hint and shows at most one of them, chosen by a mode. The mode
 * is SHARE while shareWidgetInfo.show is true, otherwise INVITE if either progress is set,
 * otherwise NONE. The progress setters save absolute expiries to preferences. Changing
 * shareWidgetInfo or the current tag recomputes the mode. In INVITE mode, stored flags per tag
 * decide visibility, and the invite hint is refreshed with that tag's progress. In SHARE mode,
 * only home and profile tags pass the widget info down. slideIn shifts the view in SHARE mode and
 * schedules slideOut.
 */
package com.velrator.liveparent.mod_home.homepage.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import ce.R
import app.storage.PreferenceStore
import common.keys.InviteKeys
import app.time.TimeUtil
import common.model.RefreshResponse
import ce.share.ShareWidgetInfo
import app.logging.LogEntry
import app.util.view.ViewUtils
import ce.util.ClickThrottle

class SlideHintView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The order of checks in updateHintVisibility decides which mode wins, not the declaration
     * order here.
     */
    enum class HintMode {
        NONE,
        INVITE,
        SHARE
    }

    private val cacheViews : HashMap<Int,View?>?
        by lazy { HashMap<Int, View?>() }

    var homePageProgress: RefreshResponse? = null
        set(value) {
            field = value
            // Saves an absolute expiry (now plus leftTime, in TimeUtil.now() units), or 0 when
            // there is no progress or no time is left.
            val time = if (value != null && value.leftTime > 0)
                TimeUtil.now() + value.leftTime
            else
                0L
            PreferenceStore.putLong(InviteKeys.HOME_END_TIME,time)
        }

    /**
     * Stores the learning-center expiry under its own key, by the same rule as homePageProgress.
     * Neither progress setter recomputes the mode; that waits for the next shareWidgetInfo or tag
     * change.
     */
    var learnCenterProgress: RefreshResponse? = null
        set(value) {
            field = value
            val time = if (value != null && value.leftTime > 0)
                TimeUtil.now() + value.leftTime
            else
                0L
            PreferenceStore.putLong(InviteKeys.LEARN_END_TIME,time)
        }

    /**
     * Assigning always recomputes the mode and both children's visibility.
     */
    var shareWidgetInfo: ShareWidgetInfo? = null
        set(value) {
            field = value
            updateHintVisibility()
        }

    private var enabled = true

    // 优先级：分享福利 > 邀请
    private var currentMode: HintMode = HintMode.NONE

    private var isAnimating = false

    /**
     * Page tag compared against the companion constants. Empty values are ignored. JvmName fixes
     * the Java accessor names as getmCurrentTag and setmCurrentTag.
     */
    var mCurrentTag: String = homepage
        @JvmName("getmCurrentTag") get
        @JvmName("setmCurrentTag") set(value) {
            if (value.isNotEmpty()){
                field = value
                onTagChanged()
                updateHintVisibility()
            }
        }

    /**
     * The fields declared above are initialized before this block runs, so the first refresh in
     * setupInviteClick sees the homepage tag and no progress.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.home_view_slide_hint,this)

        setupInviteClick()
    }

    /**
     * Same caching as in ShareHintView, but the safe cast returns null for a wrong type instead of
     * failing later.
     */
    private fun <T : View> findCachedView(viewId: Int): T? {
        var view = cacheViews?.get(viewId)
        if (view == null) {
            view = findViewById<View>(viewId)
            cacheViews?.set(viewId, view)
        }

        return view as? T
    }

    private fun updateHintVisibility(){
        // Example: show false with homePageProgress set gives INVITE. Show true wins even when
        // progress exists.
        currentMode = when{
            shareWidgetInfo?.show == true ->HintMode.SHARE
            homePageProgress != null || learnCenterProgress != null -> HintMode.INVITE
            else -> HintMode.NONE
        }

        val inviteHintView = findCachedView<InviteHintView>(R.id.view_invite_hint)
        // Both children are toggled before the mode branch, so at most one of them is visible.
        ViewUtils.setVisible(inviteHintView!!,currentMode == HintMode.INVITE)

        val shareHintView = findCachedView<ShareHintView>(R.id.view_share_hint)
        ViewUtils.setVisible(shareHintView!!,currentMode == HintMode.SHARE)

        when(currentMode){
            HintMode.INVITE -> {
                ViewUtils.show(this)
                updateForTag(mCurrentTag)
            }
            HintMode.SHARE -> updateShareHint(mCurrentTag)
            else ->ViewUtils.hide(this)
        }
    }

    private fun updateForTag(tag: String) {
        // The invite hint shows for a tag only when its stored visible flag (default false) is
        // true and its close-visible flag (default true) has not been set to false. Unknown tags
        // get false.
        when (tag) {
            learnPage -> updateInviteHint(
                PreferenceStore.getBoolean(
                    InviteKeys.LEARN_VISIBLE,
                    false
                ) && PreferenceStore.getBoolean(InviteKeys.LEARN_CLOSE_VISIBLE, true), tag
            )
            homepage -> updateInviteHint(
                PreferenceStore.getBoolean(
                    InviteKeys.HOME_VISIBLE,
                    false
                ) && PreferenceStore.getBoolean(InviteKeys.HOME_CLOSE_VISIBLE, true), tag
            )
            else -> updateInviteHint(false, tag)
        }
    }

    /**
     * For known tags, visibility is set first, then the hint is refreshed with the matching
     * progress. Other tags hide the hint without a refresh.
     */
    private fun updateInviteHint(visible:Boolean,tag: String){
        val inviteHintView = findCachedView<InviteHintView>(R.id.view_invite_hint)!!
        if (!enabled){
            ViewUtils.hide(inviteHintView)
            return
        }
        when(tag){
            homepage -> {
                ViewUtils.setVisible(inviteHintView,visible)
                inviteHintView.refresh(InviteHintView.Scene.HOMEPAGE,homePageProgress)
            }
            learnPage -> {
                ViewUtils.setVisible(inviteHintView,visible)
                inviteHintView.refresh(InviteHintView.Scene.LEARNCENTER,learnCenterProgress)
            }
            else -> {
                ViewUtils.hide(inviteHintView)
                return
            }
        }
    }

    private val hideRunnable = Runnable {
        slideOut()
    }

    /**
     * Moves the view back to offset 0 over 600 ms and lets slideIn start again.
     */
    private fun slideOut() {
        animate()
                .translationX(0f)
                .setDuration(600)
        isAnimating = false
    }

    fun slideIn() {
        // While a slide is pending, a new call cancels the scheduled slideOut and posts it again.
        // Repeated calls therefore keep the view shifted until 700 ms after the last one. Only
        // SHARE mode moves the view, by the share hint's width, or 0 if it is missing.
        if (!isAnimating) {
            isAnimating = true
            when (currentMode) {
                HintMode.SHARE -> {
                    val width = findCachedView<ShareHintView>(R.id.view_share_hint)?.width ?: 0
                    animate()
                            .translationX(width.toFloat())
                            .setDuration(700)
                }
                else -> {
                }
            }
        } else {
            removeCallbacks(hideRunnable)
        }
        postDelayed(hideRunnable, 700)
    }

    protected fun onTagChanged() {
    }
    private fun updateShareHint(tag: String) {
        when (tag){
            // On home and profile tags, the share hint gets the info and this container is shown.
            // Elsewhere the share hint gets null, which stops its animation and hides it, while
            // this container's own visibility is left unchanged.
            homepage,profileHome -> {
                val shareHint = findCachedView<ShareHintView>(R.id.view_share_hint)
                shareHint!!.shareWidgetInfo = shareWidgetInfo
                ViewUtils.show(this)
            }
            else -> {
                val shareHint = findCachedView<ShareHintView>(R.id.view_share_hint)
                shareHint!!.shareWidgetInfo = null
            }
        }
    }


    private fun setupInviteClick(){

        val inviteHintView = findCachedView<InviteHintView>(R.id.view_invite_hint)
        inviteHintView!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (ClickThrottle.isFastClick("${hashCode()}-${view.hashCode()}",500)){
                    return
                }

                // Logged as 1 when the current tag's progress has time left, else 0. That includes
                // missing progress and other tags.
                val leftTime = when(mCurrentTag){
                    homepage -> {
                        homePageProgress?.let {
                            if (it.leftTime > 0) 1 else 0
                        } ?: 0
                    }
                    learnPage -> {
                        learnCenterProgress?.let {
                            if (it.leftTime > 0) 1 else 0
                        } ?: 0
                    }
                    else -> 0
                }
                val eInviteEnter = LogEntry.Builder(LogEntry.LogType.LOG_TYPE_CLICK)
                // The home page id is used only for the homepage tag; every other tag logs as the
                // learning center.
                eInviteEnter.setPageId(if (homepage == mCurrentTag) startpage else "learning_center")
                eInviteEnter.setElementId("c_assistance_enter")
                eInviteEnter.params = mapOf("e_left_time" to leftTime,"e_show_type" to 2)
                eInviteEnter.build()
            }
        })

        // Applies the stored flags for the current tag right after the listener is set.
        refresh()
    }

    private fun refresh(){
        updateForTag(mCurrentTag)
    }

    companion object{
        private const val startpage = "new_student_home"
        private const val homepage = "/mod_home/home_page"
        //学习中心
        private const val learnPage = "/mod_course/fragment/main"
        private const val profileHome = "/mod_profile/user_center"
    }
}
