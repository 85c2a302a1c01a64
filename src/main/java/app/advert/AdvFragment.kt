package app.advert

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ui.base2.BaseFragment
import app.util.ImageLoader
import com.velrator.liveparent.R
import com.velrator.liveparent.logic.base.webview.LogicHtmlActivity

/**
 * The start-up advertisement: the image full screen with a skip button that counts down the
 * seconds the advertisement lasts.
 *
 * Arguments: "adv_url" (image), "adv_second" (seconds shown), "adv_redirect_url" (page a tap on
 * the image opens). The host's [BaseFragment.Listener] hears onDone when the time runs out,
 * onResult(true) on skip, onResult(false) when the image was tapped and onFailed when the image
 * cannot be loaded. Each of these ends the advertisement and removes the page.
 */
class AdvFragment : BaseFragment() {
    private val handler = Handler(Looper.getMainLooper())
    private var secondsLeft = 0
    private var finished = false

    private val tick = object : Runnable {
        override fun run() {
            if (finished) {
                return
            }
            secondsLeft--
            if (secondsLeft <= 0) {
                finishAdv { it.onDone() }
            } else {
                updateSkipText()
                handler.postDelayed(this, 1000)
            }
        }
    }

    private val listener: BaseFragment.Listener?
        get() = mFragListener as? BaseFragment.Listener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.start_fragment_advertisement, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        val imageUrl = args.getString("adv_url")
        val redirectUrl = args.getString("adv_redirect_url")
        secondsLeft = args.getInt("adv_second", 0).coerceAtLeast(1)

        view.findViewById<TextView>(R.id.tv_adv_skip).setOnClickListener {
            finishAdv { it.onResult(true) }
        }
        view.findViewById<ImageView>(R.id.iv_adv).setOnClickListener {
            if (!TextUtils.isEmpty(redirectUrl)) {
                startActivity(
                    Intent(requireContext(), LogicHtmlActivity::class.java)
                        .putExtra("param_url", redirectUrl)
                        .putExtra("show_title_bar", true)
                )
                finishAdv { it.onResult(false) }
            }
        }
        updateSkipText()

        if (TextUtils.isEmpty(imageUrl)) {
            finishAdv { it.onFailed() }
            return
        }
        ImageLoader.load(imageUrl!!, object : ImageLoader.ImageLoadCallback {
            override fun onFailed() {
                finishAdv { it.onFailed() }
            }

            override fun onDone(bitmap: Bitmap) {
                if (finished || !couldOperateUI()) {
                    return
                }
                requireView().findViewById<ImageView>(R.id.iv_adv).setImageBitmap(bitmap)
                // The countdown starts once the image shows.
                handler.postDelayed(tick, 1000)
            }
        })
    }

    private fun updateSkipText() {
        view?.findViewById<TextView>(R.id.tv_adv_skip)?.text = getString(R.string.start_adv_skip, secondsLeft)
    }

    /**
     * Ends the advertisement once: stops the countdown, tells the listener and removes the page.
     */
    private fun finishAdv(notify: (BaseFragment.Listener) -> Unit) {
        if (finished) {
            return
        }
        finished = true
        handler.removeCallbacks(tick)
        listener?.let(notify)
        if (isAdded) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        handler.removeCallbacks(tick)
        super.onDestroyView()
    }
}
