/*
 * Overlay over the replay video with back, replay and next buttons that forward taps to a
 * ControlListener. The caller chooses which buttons are visible through showReplayButton or
 * showReplayAndNextButtons and registers the listener with setListener; onClick drops rapid
 * repeats and then dispatches by view id.
 */
package ui.replay

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.init.R
import ce.util.ActivityHelper
import ce.util.ClickThrottle
import kotlinx.android.synthetic.main.class_view_replay_lesson_video_cover.view.*

class ReplayCoverView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var listener: ControlListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.class_view_replay_lesson_video_cover, this)
        ivBack.setOnClickListener(this)
        ivReplay.setOnClickListener(this)
        ivNext.setOnClickListener(this)
    }

    // Hides next and its label while showing replay; neither visibility method changes the back
    // button.
    fun showReplayButton() {
        ActivityHelper.setVisible(true, ivReplay, tvReplay)
        ActivityHelper.setVisible(false, ivNext, tvNext)
    }

    fun showReplayAndNextButtons() {
        ActivityHelper.setVisible(true, ivReplay, tvReplay, ivNext, tvNext)
    }

    override fun onClick(v: View?) {
        // ignore repeated clicks within 500 ms
        if (ClickThrottle.isFastClick(hashCode().toString() + "-" + v.hashCode().toString(), 500)) {
            return
        }

        // Taps that arrive before setListener has been called are dropped, because listener is
        // still null.
        when (v?.id) {
            R.id.ivBack -> listener?.onBackClicked()
            R.id.ivReplay -> listener?.onReplayClicked()
            R.id.ivNext -> listener?.onNextClicked()
        }
    }

    fun setListener(l: ControlListener) {
        listener = l
    }

    // The host implements all three callbacks; only the ids wired in init ever reach them.
    interface ControlListener {
        fun onNextClicked()
        fun onReplayClicked()
        fun onBackClicked()
    }
}
