/*
 * Shows an advertisement as a grid of images: setMFrame stores the frame and scales the grid area
 * to the screen width, then renderItems places one image per item at its scaled region. A tap maps
 * the child's index back to frame.items, so child order must match item order. onFinishInflate
 * must run first, since it binds the grid area and builds the shared click listener.
 */
package com.velrator.liveparent.mod_home.homepage.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import app.model.Advertisement
import ce.common.AppScheme
import app.util.AvatarUtil
import ce.util.ClickThrottle
import ce.util.DensityUtil
import app.util.UrlUtil
import ce.databinding.WebLauncher
import ce.home.R
import app.logging.Analytics
import ce.timepicker.ToastUtil
import app.log.Logger

import com.velrator.base.view.AsyncImageViewV2

import org.json.JSONException
import org.json.JSONObject

class HomeAdvertisementView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private var mFrame: Advertisement? = null

    private lateinit var mLayoutGridArea: FrameLayout
    /**
     * Pixels per frame unit; stays 0 until setMFrame sees an enabled frame with a grid.
     */
    private var mScale: Float = 0.toFloat()
    private var mClickListener: View.OnClickListener? = null

    init {
        // ViewGroups skip drawing by default; this turns drawing back on.
        setWillNotDraw(false)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mLayoutGridArea = findViewById(R.id.layout_grid_advertisement)
        mClickListener = OnClickListener { v ->
            if(ClickThrottle.isFastClick("${hashCode()}-${v.hashCode()}",500)) return@OnClickListener
            val index = mLayoutGridArea.indexOfChild(v)
            if (index >= 0) {
                val item = mFrame!!.items[index]
                when (item.actionType) {
                    // Type 1: extra is JSON whose url field goes to WebLauncher.launch along with
                    // the item id; bad JSON shows a parse-failure toast.
                    1 -> try {
                        val json = JSONObject(item.extra)
                        WebLauncher.launch(context, json.optString("url"), 2, item.id.toString())
                    } catch (e: JSONException) {
                        ToastUtil.show(R.string.base_proto_rsp_parse_fail)
                        e.printStackTrace()
                    }
                    2, 3, 4 -> {
                    }
                    // Type 6: acts only when the url's host equals the app scheme and its path is
                    // h5context.
                    6 -> {
                        try {
                            val url = JSONObject(item.extra).optString("url")
                            if (AppScheme.getScheme() == UrlUtil.getHost(url)
                                && "h5context" == UrlUtil.getPath(url)
                            ) {
                                val start = "${AppScheme.getScheme()}://".length
                                val length = url.length
                                Analytics.setPendingUrl(url.substring(start, length))
                                if (Analytics.isLoginRequired()) {
                                    Analytics.openLogin(context)
                                }
                            }
                        } catch (e: JSONException) {
                            ToastUtil.show(R.string.base_proto_rsp_parse_fail)
                            e.printStackTrace()
                        }
                    }
                    else -> ToastUtil.show(R.string.home_txt_version_too_old)
                }
            }
        }
        Logger.debug("HomeAdvertisement   onFinishInflate")
    }

    /**
     * Rebuilds the grid: clears the children, then adds one image per item, sized by mScale.
     * Example: region (10,20)-(110,70) at mScale 3 gives a 300x150 view at left 30, top 60. A null
     * frame or item list leaves the grid empty.
     */
    fun renderItems() {
        (0 until mLayoutGridArea.childCount)
            .takeIf { mLayoutGridArea.childCount > 0 }
            ?.let {
                mLayoutGridArea.removeAllViews()
            }

        mFrame?.let { frame ->
            frame.items?.let { items ->
                items.map { item ->
                    val itemView = AsyncImageViewV2(context)
                    itemView.setScaleType(ImageView.ScaleType.FIT_XY)
                    itemView.setPlaceHolder()
                    val w = ((item.region.bottomRight.x - item.region.topLeft.x) * mScale).toInt()
                    val h = ((item.region.bottomRight.y - item.region.topLeft.y) * mScale).toInt()
                    val layoutParams = FrameLayout.LayoutParams(w, h)
                    layoutParams.leftMargin = (item.region.topLeft.x * mScale).toInt()
                    layoutParams.topMargin = (item.region.topLeft.y * mScale).toInt()
                    itemView.setImageUrl(AvatarUtil.getSizedUrl(item.imageUrl, w, h))
                    itemView.setOnClickListener(mClickListener)
                    mLayoutGridArea.addView(itemView, layoutParams)
                }
            }
        }
    }

    /**
     * Example: a 1080 px wide screen with ratio 360 gives mScale 3, and heightRatio 200 makes the
     * grid 600 px tall. A disabled or gridless frame hides the grid, yet renderItems still runs.
     */
    fun setMFrame(frame: Advertisement){
        mFrame = frame

        mFrame?.let { frame ->
            if (frame.enabled && frame.hasGrid) {
                mScale = DensityUtil.getScreenWidth().toFloat() / frame.ratio
                mLayoutGridArea.layoutParams.height = (mScale * frame.heightRatio).toInt()
                mLayoutGridArea.visibility = View.VISIBLE
            } else {
                mLayoutGridArea.visibility = View.GONE
            }
        }
        renderItems()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }


}
