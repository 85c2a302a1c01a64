package com.velrator.base.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.util.ImageLoader

/**
 * An image view that loads its picture from a URL (through [ImageLoader]'s cache). While loading
 * it shows a placeholder; without a URL, or when loading fails, it shows the fallback image. A
 * result for a URL the view no longer shows is dropped.
 */
open class AsyncImageViewV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /** The URL being shown, null for none. */
    var imageUrl: String? = null
        private set

    private var imageLoadListener: ImageLoadListener? = null

    fun setImageLoadListener(listener: ImageLoadListener?) {
        imageLoadListener = listener
    }

    /**
     * Shows a local image and forgets the URL.
     */
    fun setImageRes(resId: Int) {
        imageUrl = null
        setImageResource(resId)
    }

    /**
     * Shows the default placeholder: a neutral grey.
     */
    fun setPlaceHolder() {
        setImageDrawable(android.graphics.drawable.ColorDrawable(0xFFEEEEEE.toInt()))
    }

    /** The picture size asked of the image server (px), 0 for its own. */
    var requestWidth = 0
        private set
    var requestHeight = 0
        private set

    /** Asks for the picture at this size; returns the view, to set its URL next. */
    fun resize(width: Int, height: Int): AsyncImageViewV2 {
        requestWidth = width
        requestHeight = height
        return this
    }

    fun setImageUrl(url: String?) = setImageUrl(url, 0, 0)

    fun setImageUrl(url: String?, placeholderRes: Int) = setImageUrl(url, placeholderRes, placeholderRes)

    /**
     * @param placeholderRes shown while loading (0: keep the current image)
     * @param fallbackRes shown without a URL or when loading fails (0: none)
     */
    fun setImageUrl(url: String?, placeholderRes: Int, fallbackRes: Int) {
        imageUrl = url
        if (url.isNullOrBlank()) {
            if (fallbackRes != 0) setImageResource(fallbackRes) else setImageDrawable(null)
            return
        }
        if (placeholderRes != 0) {
            setImageResource(placeholderRes)
        }
        ImageLoader.load(url, object : ImageLoader.ImageLoadCallback {
            override fun onFailed() {
                if (url == imageUrl && fallbackRes != 0) {
                    setImageResource(fallbackRes)
                }
            }

            override fun onDone(bitmap: Bitmap) {
                if (url != imageUrl) {
                    return
                }
                setImageBitmap(bitmap)
                imageLoadListener?.onLoadComplete(url, this@AsyncImageViewV2, bitmap)
            }
        })
    }

    /**
     * Told when a URL's picture is shown.
     */
    interface ImageLoadListener {
        fun onLoadComplete(url: String, view: View, bitmap: Bitmap)
    }
}
