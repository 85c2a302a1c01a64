/*
 * Wraps a ReplayPlayer from the inflated layout and exposes play, pause, seek, speed, mute and
 * lifecycle calls that forward straight to it, plus a mask image drawn over part of the video. The
 * player receives the hosting Activity and a CustomMediaPlayer during init, so it is configured
 * before any caller uses it. Every call goes through the nullable mTeacherVideo, so if the layout
 * has no player the calls do nothing and the getters return null.
 */
package ui.replay

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.init.R
import app.media.CustomMediaPlayer
import ce.player.listener.StateListener
import com.velrator.base.ijkplayer.player.ReplayPlayer

class ReplayVideoView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :FrameLayout(context, attrs, defStyleAttr) {
    var mTeacherVideo: ReplayPlayer? = null
    private var maskImage: ImageView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.class_view_replay_lesson_video, this)
        mTeacherVideo = findViewById<ReplayPlayer>(R.id.vv_teacher)
        maskImage = findViewById<ImageView>(R.id.iv_mask)

        // setActivity is called only when the context is an Activity itself; a wrapped or
        // application context skips it.
        if (context is Activity) {
            mTeacherVideo?.setActivity(context)
        }

        mTeacherVideo?.setCustomMediaPlayer(CustomMediaPlayer(context))
    }

    fun pausePlayback() {
        mTeacherVideo?.pause()
    }

    fun seekTo(position: Long) {
        mTeacherVideo?.seekTo(position)
    }

    fun setPlayerListener(listener: StateListener) {
        mTeacherVideo?.setStateListener(listener)
    }

    fun playUrl(url: String) {
        mTeacherVideo?.play(url)
    }

    fun setMuted(mute: Boolean) {
        mTeacherVideo?.setMute(mute)
    }

    /**
     * Sizes the mask from the player's current width and height, so it must run after layout;
     * before that both are 0. For an AI class on an 800x600 player, the mask sits 300 px down at
     * 400x150; otherwise it covers the top half at 800x300.
     */
    fun updateMask(show: Boolean, isAiClass: Boolean) {
        if (show) {
            maskImage?.let {
                // Requires the mask's parent to give margin-capable params, or this cast throws.
                val param = it.layoutParams as MarginLayoutParams
                mTeacherVideo?.let {
                    if (isAiClass) {
                        param.setMargins(0, it.height / 2, 0, 0)
                        param.width = it.width / 2
                        param.height = it.height / 4
                    } else {
                        param.setMargins(0, 0, 0, 0)
                        param.width = it.width
                        param.height = it.height / 2
                    }
                }
                maskImage?.layoutParams = param
                maskImage?.setImageResource(R.drawable.class_img_class_tiezhi)
                maskImage?.visibility = View.VISIBLE
            }
        } else {
            // INVISIBLE rather than GONE, so the mask keeps its place in the layout.
            maskImage?.visibility = View.INVISIBLE
        }
    }

    fun resetPlayer() {
        mTeacherVideo?.reset()
    }

    fun releasePlayer(){
        mTeacherVideo?.release()
    }

    fun startPlayback() {
        mTeacherVideo?.start()
    }

    fun getCurrentPosition(): Long? {
        return mTeacherVideo?.currentPosition
    }

    fun getDuration(): Long? {
        return mTeacherVideo?.duration
    }

    fun setSpeed(speed: Float) {
        mTeacherVideo?.setSpeed(speed)
    }

    fun setUrl(url: String) {
        mTeacherVideo?.setUrl(url)
    }
}
