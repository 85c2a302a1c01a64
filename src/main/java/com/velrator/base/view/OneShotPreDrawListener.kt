/*
 * Runs SelectPictureView's item-width update once, right before the first draw, and then
 * unregisters itself.
 */
package com.velrator.base.view

import android.view.View
import android.view.ViewTreeObserver

/**
 * 首次绘制前更新图片宽度，之后移除自身
 */
class OneShotPreDrawListener constructor(
    private val anchor: View,
    private val observer: ViewTreeObserver,
    private val owner: SelectPictureView
): ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        owner.updateItemWidth()
        (if (observer.isAlive) observer else anchor.viewTreeObserver).removeOnPreDrawListener(this)
        return true
    }
}
