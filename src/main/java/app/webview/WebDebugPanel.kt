/*
 * Shows a floating debug panel over the host activity's content area for a web fragment. It has
 * buttons to copy the page URL, clear the WebView cache and close the panel. show inflates the
 * panel once and keeps it for reuse. It remembers the fragment weakly and attaches the panel on
 * the UI thread. removeContainer detaches it, and a later show re-attaches the same view.
 */
package app.webview

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ce.util.ClickThrottle
import ce.util.UiThread
import ce.timepicker.ToastUtil
import ce.wg.IdRes
import ce.wg.LayoutRes2
import java.lang.ref.WeakReference

/**
 * Fragment 里面webview 的调试面板，拷贝url,清除缓存等
 */
class WebDebugPanel {
    /**
     * Set only on the first show. Later calls with a different fragment keep pointing at the first
     * one.
     */
    private var fragmentRef: WeakReference<BaseWebFragment>? = null
    private var container: ViewGroup? = null
    fun removeContainer() {
        // If the fragment has been collected, the activity cannot be found and the panel stays
        // attached.
        val activity = fragmentRef?.get()?.context as? Activity
        val rootView = activity?.window?.decorView?.findViewById<FrameLayout>(android.R.id.content)
        rootView?.removeView(container)
    }
    /**
     * 显示 webview 调试面板
     */
    fun show(fragment: BaseWebFragment) {
        if (container == null) {
            // Inflated with no parent, so its layout params come from the addView call below.
            container = LayoutInflater.from(fragment.context).inflate(LayoutRes2.layout_html_test, null) as ViewGroup
            container?.findViewById<View>(IdRes.copy_url)
                ?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Inside the object expression, hashCode() is the listener's own, so each
                        // button is throttled separately within 500 ms.
                        if (ClickThrottle.isFastClick("${hashCode()}-${view.hashCode()}", 500L)) {
                            return
                        }
                        val url = fragmentRef?.get()?.url
                        // With a null or empty URL, nothing is copied and no toast appears.
                        if (!url.isNullOrEmpty()) {
                            val clipboard = fragmentRef?.get()?.activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                            val clip = ClipData.newPlainText("Label", url)
                            clipboard?.setPrimaryClip(clip)
                            ToastUtil.show("复制成功")
                        }
                    }
                })
            container?.findViewById<View>(IdRes.clear_cache)
                ?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (ClickThrottle.isFastClick("${hashCode()}-${view.hashCode()}", 500L)) {
                            return
                        }
                        // Passing true also removes disk-cached files. The toast shows even when
                        // the fragment or WebView is gone.
                        fragmentRef?.get()?.webView?.clearCache(true)
                        ToastUtil.show("缓存已清除")
                    }
                })
            container?.findViewById<View>(IdRes.close)
                ?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (ClickThrottle.isFastClick("${hashCode()}-${view.hashCode()}", 500L)) {
                            return
                        }
                        removeContainer()
                    }
                })
        }
        if (fragmentRef == null) {
            fragmentRef = WeakReference(fragment)
        }
        // The panel is already on screen, so nothing needs to be posted.
        if (container?.parent != null) {
            return
        }
        UiThread.post(object : Runnable {
            override fun run() {
                val activity = fragment.context as? Activity
                val rootView = activity?.window?.decorView?.findViewById<FrameLayout>(android.R.id.content)
                // The parent is checked again because several posted runnables can be queued
                // before the first one attaches the panel.
                if (rootView != null && container?.parent == null) {
                    val layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Places the panel 100 pixels below the top of the content FrameLayout.
                    layoutParams.topMargin = 100
                    rootView.addView(container, layoutParams)
                }
            }
        })
    }
}
