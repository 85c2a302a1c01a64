/*
 * Plays one bundled raw video as a three-step guide, each step being a slice of that video. Once
 * the VideoView is prepared, startStepPlayback seeks to the current step's start, plays, and
 * schedules pauseVideoRunnable to stop at the step's end; horizontal swipes on the touch layer
 * move pageIndex within 0..2 and replay. The enter button posts to "/module_guide_done", with
 * repeat clicks filtered by ClickThrottle. The pending pause is removed on back press and in
 * onDestroyView, because the runnable calls requireView and would throw once the view is gone.
 */
package app.guide

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.base2.BaseFragment
import ce.eventbus.EventBus
import app.login.R
import app.util.AppInfo
import ce.util.ClickThrottle
import com.velrator.base.view.text.ColorfulTextView
import com.velrator.liveparent.mod_login.view.NewGuideIndView
import kotlin.math.abs

class VideoGuideFragment : BaseFragment() {
    /**
     * Position of the last ACTION_DOWN, compared with the ACTION_UP position to measure a swipe.
     */
    private var touchStartX = 0f
    private var touchStartY = 0f
    /**
     * Current step, kept in 0..2 by the swipe handler and reset to 0 when the video is prepared.
     */
    private var pageIndex = 0

    /**
     * Posted by startStepPlayback to stop playback when the current step's slice has played.
     */
    private val pauseVideoRunnable = Runnable {
        requireView().findViewById<VideoView>(R.id.vv_guide).pause()
    }

    private fun markGuideDone() {
        EventBus.observe("/module_guide_done", String::class.java).setValue("")
    }

    private fun initVideo() {
        // The URI points to the raw resource video_guide inside this app's own package.
        requireView().findViewById<VideoView>(R.id.vv_guide).setVideoURI(
            Uri.parse(
                "android.resource://" + AppInfo.packageName() + "/raw/video_guide"
            )
        )
        // The video's duration is only known after preparation, so the first step is started from
        // here.
        requireView().findViewById<VideoView>(R.id.vv_guide).setOnPreparedListener {
            pageIndex = 0
            startStepPlayback()
        }
    }

    private fun startStepPlayback() {
        // Start position and play length of each step, as fractions of the whole video
        val st: Float
        val duration: Float
        // Any index outside 0..2 seeks to the start and, with a length of 0, posts the pause with
        // no delay.
        when (pageIndex) {
            0 -> {
                st = 0.0f
                duration = 0.33035713f
            }

            1 -> {
                st = 0.3482143f
                duration = 0.36607143f
            }

            2 -> {
                st = 0.71428573f
                duration = 0.30357143f
            }

            else -> {
                st = 0.0f
                duration = 0.0f
            }
        }
        // For a 10000 ms video, step 1 seeks to 0.3482143 × 10000 = 3482 ms and pauses after
        // 0.36607143 × 10000 ≈ 3660 ms.
        val dur =
            duration * requireView().findViewById<VideoView>(R.id.vv_guide).duration.toFloat()
        requireView().findViewById<VideoView>(R.id.vv_guide)
            .seekTo((st * requireView().findViewById<VideoView>(R.id.vv_guide).duration).toInt())
        requireView().findViewById<VideoView>(R.id.vv_guide).start()
        // A pause still pending from the previous step would cut the new step short, so it is
        // cancelled before the new one is posted.
        removeCallbacks(pauseVideoRunnable)
        postDelayed(pauseVideoRunnable, dur.toLong())
        // Moves the step indicator to match the step now playing.
        requireView().findViewById<NewGuideIndView>(R.id.ind_view).setIndex(pageIndex)
    }

    override fun onBackPressed(): Boolean {
        removeCallbacks(pauseVideoRunnable)
        return super.onBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.login_fragment_new_install_guide, container, false)
    }

    override fun onDestroyView() {
        removeCallbacks(pauseVideoRunnable)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ColorfulTextView>(R.id.tv_enter).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // When ClickThrottle.isFastClick reports a repeat for the key built from this
                // fragment and the clicked view, with 500 as the interval, the click is dropped.
                if (ClickThrottle.isFastClick("${hashCode()}-${v.hashCode()}", 500)) {
                    return
                }
                markGuideDone()
            }
        })
        // Places the video's surface above the window so it is drawn over the other views of this
        // layout.
        requireView().findViewById<VideoView>(R.id.vv_guide).setZOrderOnTop(true)
        // A horizontal swipe moves to the previous or next step
        requireView().findViewById<ConstraintLayout>(R.id.cl_touch).setOnTouchListener { v, evt ->
            when (evt.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchStartX = evt.x
                    touchStartY = evt.y
                }

                MotionEvent.ACTION_UP -> {
                    val dx = evt.x - touchStartX
                    val dy = evt.y - touchStartY
                    // A swipe counts only when horizontal travel beats vertical travel and exceeds
                    // the system touch slop; for example dx = -80, dy = 20 with a slop of 24
                    // advances one step.
                    if (abs(dx) > abs(dy) && abs(dx) > ViewConfiguration.get(context).scaledTouchSlop) {
                        if (dx > 0) {
                            // Swiping right on the first step does nothing.
                            if (pageIndex == 0) {
                                return@setOnTouchListener true
                            }
                            pageIndex--
                            startStepPlayback()
                        } else {
                            // Step 2 is the last, so swiping left there does nothing.
                            if (pageIndex == 2) {
                                return@setOnTouchListener true
                            }
                            pageIndex++
                            startStepPlayback()
                        }
                    }
                }
            }
            // Every event is reported as handled, including ACTION_MOVE and touches too short to
            // count as a swipe.
            true
        }
        // Only loads the video; playback of step 0 begins in the prepared callback.
        initVideo()
    }

    companion object
}
