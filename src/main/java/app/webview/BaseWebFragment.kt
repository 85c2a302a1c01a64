package app.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.js.JsBridge
import app.jsbridge.JSBridge
import app.log.Logger
import app.share.BridgeHandler
import app.sharepanel.ActivityResultHelper
import app.ui.base2.BaseFragment
import ce.ui.AbstractFragment
import com.velrator.liveparent.R
import org.json.JSONObject

/**
 * A page of the server's H5 site in a WebView: loads the "param_url" argument (or [loadUrl]),
 * shows the page's title, and connects the page with native code. The page calls
 * `AppBridge.postMessage(channel, message)` for the channels registered with [registerJsCallback],
 * and `NativeBridge.call(name, arg, callbackName)` for the named handlers: those of the page's
 * `*_JSGenerator` classes ([weekPageListener]) and the [BridgeHandler]s ([registerBridgeHandler]).
 * Native code answers the page with [app.share.JsEventSender] and [forwardCallback].
 */
open class BaseWebFragment : BaseFragment() {

    /** A listener a host gives the page (subinterfaces say what it is told). */
    interface Listener : AbstractFragment.ResultListener

    /**
     * The page's WebViewClient: a link or redirect goes on only to an address [checkUrl] allows, as
     * [loadUrl] does; subclasses extend it to intercept requests or URLs.
     */
    open inner class WebClient : WebViewClient() {
        @Suppress("OVERRIDE_DEPRECATION")
        override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? =
            super.shouldInterceptRequest(view, url)

        @Suppress("OVERRIDE_DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean = !isAllowed(url)

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }
    }

    /**
     * The named handlers the page can call: the generated ones of the registered owners (see
     * [register]) and any added one by one. The last registered owner is the current page.
     */
    class PageHandlers internal constructor() {
        @JvmField
        val bridge = JSBridge()
        private var currentPage: Any? = null

        /** Adds the handlers of owner's `*_JSGenerator` classes; owner becomes the current page. */
        fun register(owner: Any) {
            bridge.bind(owner)
            currentPage = owner
        }

        fun getCurrentPage(): Any? = currentPage

        fun call(name: String?, arg: String?, callbackName: String?): Boolean =
            bridge.hasHandler(name) && bridge.call(name, arg, callbackName)
    }

    @JvmField
    var webView: WebView? = null

    /** The page's root view, once created. */
    @JvmField
    var containerView: View? = null

    /** The URL the page was asked to show. */
    @JvmField
    var url: String? = null

    /** Channels the page posts to (AppBridge.postMessage). */
    @JvmField
    val jsBridge = JsBridge()

    /** The generated named handlers (NativeBridge.call). */
    @JvmField
    val weekPageListener = PageHandlers()

    /** The page's share panel builder and panel (see [initSharePanel]). */
    @JvmField
    var sharePanelBuilder: ActivityResultHelper? = null

    @JvmField
    var shareDialog: Dialog? = null

    private val bridgeHandlers = LinkedHashMap<String, BridgeHandler>()
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.web_fragment_base, container, false)

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        containerView = view
        setupParent(view)
        val web = findWebView(view) ?: return
        webView = web
        if (isRefreshEnabled()) enablePullRefresh(true)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = WebClient()
        web.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                onTitleChanged(title)
            }
        }
        web.addJavascriptInterface(jsBridge, JsBridge.JS_NAME)
        web.addJavascriptInterface(NativeCalls(), NATIVE_NAME)
        registerJsHandlers()
        // the page shown before (a view made again, or loadUrl before the view) or the argument's
        val pageUrl = url ?: arguments?.getString(PARAM_URL)
        if (!TextUtils.isEmpty(pageUrl)) {
            loadUrl(pageUrl)
        }
    }

    /**
     * Shows url in the page (remembered for [reloadPage]) when [checkUrl] allows it; an address it
     * cannot be asked about (no scheme, or one java.net.URL does not know) is refused.
     */
    open fun loadUrl(url: String?) {
        if (TextUtils.isEmpty(url) || !isAllowed(url)) return
        this.url = url
        webView?.loadUrl(url!!)
    }

    /**
     * Lets a pull down at the top of the page reload it (the page is put in a SwipeRefreshLayout
     * the first time); false turns the pull off again.
     */
    fun enablePullRefresh(enable: Boolean) {
        val web = webView ?: return
        val parent = web.parent as? ViewGroup ?: return
        if (parent is androidx.swiperefreshlayout.widget.SwipeRefreshLayout) {
            parent.isEnabled = enable
            return
        }
        if (!enable) return
        val index = parent.indexOfChild(web)
        val params = web.layoutParams
        parent.removeView(web)
        val swipe = androidx.swiperefreshlayout.widget.SwipeRefreshLayout(web.context)
        swipe.addView(web, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        swipe.setOnRefreshListener {
            reloadPage()
            swipe.isRefreshing = false
        }
        parent.addView(swipe, index, params)
    }

    /** Whether [checkUrl] allows url; an address java.net.URL cannot read is not allowed. */
    private fun isAllowed(url: String?): Boolean = try {
        checkUrl(java.net.URL(url))
    } catch (e: java.net.MalformedURLException) {
        false
    }

    /** Whether the page may show url (a page of another site may be refused); all by default. */
    open fun checkUrl(url: java.net.URL): Boolean = true

    /** Loads the page's URL again. */
    open fun reloadPage() {
        val u = url
        if (u != null) webView?.loadUrl(u) else webView?.reload()
    }

    /** Hook: the page's root view, once created (e.g. [setFullScreen]). */
    open fun setupParent(parent: View) {}

    /** Whether a pull down at the top reloads the page ([enablePullRefresh]); off unless a page says so. */
    open fun isRefreshEnabled(): Boolean = false

    /** Whether the back key first goes back in the page's own history. */
    open fun isBackEnabled(): Boolean = false

    override fun onBackPressed(): Boolean {
        val web = webView
        if (isBackEnabled() && web != null && web.canGoBack()) {
            web.goBack()
            return true
        }
        return super.onBackPressed()
    }

    /** A full-screen page draws under the system bars; otherwise its root keeps clear of them. */
    fun setFullScreen(full: Boolean) {
        view?.fitsSystemWindows = !full
        view?.requestApplyInsets()
    }

    /** Hook: subclasses register their bridge handlers here (called once the WebView is ready). */
    open fun registerJsHandlers() {}

    /** The page's messages on these channels go to callback. */
    fun registerJsCallback(callback: JsBridge.JsCallback, vararg channels: String) {
        jsBridge.registerCallback(callback, *channels)
    }

    /** Adds a handler the page calls by its name. */
    fun registerBridgeHandler(handler: BridgeHandler) {
        handler.attach(this)
        val name = handler.handlerName()
        if (!TextUtils.isEmpty(name)) {
            bridgeHandlers[name!!] = handler
        }
    }

    /** Runs the named handler for the page: a generated one first, then a bridge handler. */
    open fun callHandler(name: String?, arg: String?, callbackName: String?): Boolean {
        if (weekPageListener.call(name, arg, callbackName)) return true
        val handler = name?.let { bridgeHandlers[it] } ?: return false
        handler.handle(name, arg)
        return true
    }

    /** Hands a channel's message back to the page (`window.onAppCallback(channel, message)`). */
    open fun forwardCallback(channel: String?, message: String?) {
        evaluate("window.onAppCallback && window.onAppCallback(" + JSONObject.quote(channel ?: "") + ", " +
            JSONObject.quote(message ?: "") + ")")
    }

    /** Runs script in the page. */
    fun evaluate(script: String) {
        val web = webView ?: return
        mainHandler.post { web.evaluateJavascript(script, null) }
    }

    fun getHostActivity(): Activity? = activity

    /** Closes the screen showing the page. */
    fun finishPage() {
        activity?.finish()
    }

    /** Whether the page is on screen now. */
    open fun isPageVisible(): Boolean = isResumed && isVisible && !isHidden

    /** The page's own title; null lets the loaded page's title show. */
    open fun getTitle(): String? = null

    /** The loaded page's title changed: shown unless [getTitle] gives one. */
    open fun onTitleChanged(tile: String?) {
        if (getTitle() == null && !TextUtils.isEmpty(tile)) {
            setTitle(tile)
        }
    }

    /** Hook: a pager hosting the page selected page position. */
    open fun onPageSelected2(position: Int) {}

    /** Hook: a pager hosting the page scrolled. */
    open fun onPageScrollChanged(pos: Int, offset: Int) {}

    /** Hook: the page asks to open another app of the service by its type. */
    open fun openAppByType(type: Int) {}

    /** Hook: subclasses that share the page build their share panel here. */
    open fun initSharePanel() {}

    override fun onDestroyView() {
        webView?.let {
            it.stopLoading()
            it.removeJavascriptInterface(JsBridge.JS_NAME)
            it.removeJavascriptInterface(NATIVE_NAME)
        }
        jsBridge.unregisterAll()
        webView = null
        super.onDestroyView()
    }

    /** What the page calls as `NativeBridge.call(name, arg, callbackName)`. */
    inner class NativeCalls {
        @JavascriptInterface
        fun call(name: String?, arg: String?, callbackName: String?): Boolean {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return callHandler(name, arg, callbackName)
            }
            mainHandler.post { callHandler(name, arg, callbackName) }
            return true
        }
    }

    companion object {
        const val PARAM_URL = "param_url"
        const val NATIVE_NAME = "NativeBridge"

        private fun findWebView(view: View): WebView? {
            if (view is WebView) return view
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    findWebView(view.getChildAt(i))?.let { return it }
                }
            }
            return null
        }
    }
}
