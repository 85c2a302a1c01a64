/*
 * Shows a home-page banner video card. Banner arrays arrive through updateData and go to the view
 * model. The fragment observes the view model's banner list and uses the first entry to fill the
 * title, the cover image and the target page. It then requests a play URL for that entry's media
 * id and passes it to the player. Playback follows the fragment's visibility state, mOpenMusic
 * holds the mute choice, and tapping the card opens the stored page path.
 */
package com.velrator.liveparent.mod_home.homepage.component

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.binding2.HomeVideoBaseBinding
import ce.databinding.PageLauncher
import ce.endpoints.ApiUrl
import ce.home.R
import app.updater.VideoUpdater as HomePageComponent
import ce.player.listener.StateListener
import app.model.HomeBanner
import app.ui.mvvm.VmDbFragment
import app.error.ErrorInfo
import app.net.request.ProtoCallback
import ce.response.VideoPlayInfoRequest
import ce.response.VideoPlayInfoResponse
import app.util.AvatarUtil
import ce.util.ClickThrottle
import app.util.view.ViewUtils
import core.widget.EmptyView
import core.widget.EmptyViews
import com.velrator.liveparent.mod_home.homepage.component.vm.HPVideoVM
import kotlinx.android.synthetic.main.home_layout_home_page_video_view.*

class HomePageVideoFragment : VmDbFragment<HPVideoVM, HomeVideoBaseBinding>(), HomePageComponent {

    /**
     * 声音开关
     * 开启声音：true
     * 静音：false
     */
    private var mOpenMusic = false
    // Only assigned by initEmpty when needLoading is true; hideLoading reads it under the same
    // condition, so it is never touched uninitialized.
    private lateinit var mEmptyView: EmptyView
    // Page path of the first banner, opened on card tap; stays empty until a non-empty banner list
    // arrives.
    private var mLearnUrl = ""
    // Registers both observers against viewLifecycleOwner, so they stop when the view is destroyed
    // rather than when the fragment is.
    private fun addObservable() {
        viewModel.mBanner.observe(viewLifecycleOwner, Observer {
            hideLoading()
            if (couldOperateUI()) {
                // An empty list hides the whole card; only the first banner is ever shown.
                if (it.size > 0) {
                    tv_video_desc.text = it[0].title
                    mLearnUrl = it[0].pagePath
                    if (it[0].imagePath.isNotEmpty()) aiv_loading.setImageUrl(AvatarUtil.buildImageUrl(it[0].imagePath))
                    // With no media id, nothing is played, so the sound toggle is hidden but still
                    // takes up its space.
                    if (it[0].encodeVideoMediaId.isEmpty()) {
                        iv_music.visibility = View.INVISIBLE
                    } else {
                        val request = VideoPlayInfoRequest()
                        request.mediaId = it[0].encodeVideoMediaId
                        request.needPlayUrl = true
                        val req =
                            newProtoReq(ApiUrl.GET_PLAY_INFO_VIDEO.urlConfig)
                        req.setBody(request)
                        req.setCallback(object :
                            ProtoCallback(VideoPlayInfoResponse::class.java) {
                            override fun onDealResult(result: Any?) {
                                super.onDealResult(result)
                                // The sound toggle appears only once play info has come back, even
                                // if it holds no play entries.
                                iv_music.visibility = View.VISIBLE
                                val response = result as VideoPlayInfoResponse
                                if (response.tencentPlayInfos.isNotEmpty()) {
                                    video.setUrl(Uri.parse(response.tencentPlayInfos[0].playUrl))
                                    // The URL is always set, but playback starts only while the
                                    // fragment reports itself shown; otherwise startPlay starts it
                                    // later.
                                    if (getFragmentShow()) {
                                        video.start()
                                    }
                                }

                            }

                            override fun onDealError(
                                errorInfo: ErrorInfo?,
                                isDataError: Boolean,
                                reqId: Int,
                                result: Any?
                            ) {
                                super.onDealError(errorInfo, isDataError, reqId, result)
                            }
                        })
                        req.send()
                    }
                    ViewUtils.setVisible(cl_content, true)
                } else {
                    ViewUtils.setVisible(cl_content, false)
                }
            }
        })
        mFragmentVisibleState.observe(viewLifecycleOwner, Observer {
            // Any nonzero state pauses; zero tries to start playback.
            resetPlayer(it != 0)
        })

    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun addOnClickListener() {
        iv_music.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Inside the anonymous listener, hashCode() is the listener's own, so the key
                // pairs this listener with the view and each button is throttled separately within
                // 500 ms.
                if (ClickThrottle.isFastClick(hashCode().toString() + "-" + view.hashCode(), 500L)) {
                    return
                }
                changeMuteState()
                // The icon and mute are updated after toggling, so mute is always the inverse of
                // mOpenMusic.
                iv_music.setImageResource(if (mOpenMusic) R.drawable.home_yingxiang_open else R.drawable.home_yingxiang_close)
                video.setMute(!mOpenMusic)
            }
        })
        cl_content.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (ClickThrottle.isFastClick(hashCode().toString() + "-" + view.hashCode(), 500L)) {
                    return
                }
                activity?.let {
                    PageLauncher.open(this@HomePageVideoFragment, it, mLearnUrl, "轻轻教育")
                }
            }
        })
    }

    /**
     * 改变静音状态
     */
    private fun changeMuteState() {
        mOpenMusic = !mOpenMusic
    }

    // Runs at most once: after the first call needLoading is false and later calls do nothing.
    internal fun hideLoading() {
        if (needLoading) {
            mEmptyView.hide()
            needLoading = false
        }
    }


    private fun initEmpty() {
        if (needLoading) {
            val builder = EmptyViews.create(cl_content)
            builder.setLayoutId(R.layout.home_layout_home_page_video_view_empty)
            mEmptyView = builder.build()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.home_layout_home_page_video_view
    }

    override fun bindViewModel() {
        mDataBinding.setVm(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        aiv_loading.setImageRes(R.drawable.home_video_default)
        video.setScreenScale(5)
        video.setActivity(activity)
        video.setNeedAudioListener(false)
        video.addOnStateChangeListener(object : StateListener {
            override fun onPlayerStateChanged(playerState: Int) {
            }

            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    1 -> {
                        // Reapplies the current mute choice when the player reports state 1, so a
                        // new playback honours an earlier toggle.
                        video.setMute(!mOpenMusic)
                    }
                    2 -> {
                        // Safe calls here and below guard against synthetic view lookups returning
                        // null after the view is gone.
                        video?.setLooping(true)
                    }
                    3 -> {
                        aiv_loading?.visibility = View.GONE
                    }
                }
            }
        })

        addObservable()
        addOnClickListener()
        // The empty view is built last, over cl_content, after the observers and listeners are in
        // place.
        initEmpty()
    }

    private fun resetPlayer(pause: Boolean) {
        val player = video
        // The synthetic lookup can be null once the view is destroyed, so visibility changes then
        // do nothing.
        if (player != null) {
            if (pause) {
                if (player.isPlaying) {
                    player.pause()
                }
            } else {
                startPlay()
            }
        }
    }

    private fun startPlay() {
        val player = video
        if (!player.isPlaying) {
            // Starts only when at least one banner exists, for example not while the list is still
            // empty or null.
            if ((viewModel.mBanner.value?.size ?: 0) > 0) {
                video.start()
                iv_music.setImageResource(if (mOpenMusic) R.drawable.home_yingxiang_open else R.drawable.home_yingxiang_close)
            }
        }
    }

    override fun updateData(data: Array<out HomeBanner>?) {
        hideLoading()
        // Null data only clears the loading view; nothing is passed to the view model.
        data?.let {
            viewModel.setPage(data)
        }
    }

    // Returns this fragment itself as the component's view.
    override fun get(): HomePageVideoFragment {
        return this
    }
}
