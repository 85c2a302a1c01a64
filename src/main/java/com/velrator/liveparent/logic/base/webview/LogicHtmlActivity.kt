package com.velrator.liveparent.logic.base.webview

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import app.webview.BaseWebFragment
import app.navigation.Navigator
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.base2.BaseActivity2

/**
 * The app's H5 page screen: shows the page of the "param_url" extra in a web view.
 *
 * Extras: "param_url" (the page), "show_title_bar" (whether a title bar is wanted; this screen
 * draws none of its own, the page's title is the activity's title). Subclasses pick another page
 * through [getUrl] / [prepareMainUrl] / [getLoadUrl].
 */
open class LogicHtmlActivity : BaseActivity2() {
    var webView: WebView? = null
        private set

    /** The web fragment showing the page, for screens whose [createWebFragment] gives one. */
    var webFragment: BaseWebFragment? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // a subclass's route arguments (@Autowired) are set before it names its page
        Navigator.injectFields(this)
        setupStatusBar()
        val fragment = createWebFragment()
        if (fragment != null) {
            // The fragment loads the page itself (its "param_url" argument).
            webFragment = fragment
            fragment.arguments = (fragment.arguments ?: Bundle()).apply { putString("param_url", getLoadUrl()) }
            val container = FrameLayout(this).apply { id = View.generateViewId() }
            setContentView(container)
            supportFragmentManager.beginTransaction().replace(container.id, fragment, fragment.javaClass.name).commitNow()
            return
        }
        val web = WebView(this)
        web.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (intent.getBooleanExtra("show_title_bar", false)) {
                    title = view?.title ?: title
                }
            }
        }
        webView = web
        setContentView(web)
        refreshPage()
    }

    /** A screen that shows its page in a web fragment (with its bridge handlers) returns it; null: a plain web view. */
    open fun createFragment(): BaseWebFragment? = null

    /** The web fragment this screen shows (by default [createFragment]'s). */
    open fun createWebFragment(): BaseWebFragment? = createFragment()

    /** Hook: sets up the status bar before the page is shown; the screen keeps the theme's by default. */
    open fun setupStatusBar() {}

    /** Shows the screen without the status bar (full screen). */
    fun hideStatusBar() {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /** Hides the title (action) bar, if the theme gives one. */
    fun hideTitleBar() {
        supportActionBar?.hide()
    }

    /** The page named by the start intent, or null. */
    open fun getUrl(): String? {
        return intent?.getStringExtra("param_url")
    }

    /** The page to show when nothing more specific is asked for. */
    open fun prepareMainUrl(): String {
        return getUrl() ?: ""
    }

    /** The page actually loaded. */
    open fun getLoadUrl(): String? {
        return prepareMainUrl()
    }

    /** Loads the page again (or for the first time). */
    open fun refreshPage() {
        webFragment?.let {
            it.reloadPage()
            return
        }
        val url = getLoadUrl()
        if (!url.isNullOrEmpty()) {
            webView?.loadUrl(url)
        }
    }

    override fun onDestroy() {
        webView?.destroy()
        webView = null
        super.onDestroy()
    }
}
