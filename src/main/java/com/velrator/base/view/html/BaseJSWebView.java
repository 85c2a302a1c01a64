package com.velrator.base.view.html;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's WebView for H5 pages: JavaScript and DOM storage on. On Android 5.0/5.1 a WebView
 * built on an activity context can crash while loading its resources; with
 * {@link #setLollipopFixed(boolean)} on, it is built on the application's configuration context
 * there instead.
 */
public class BaseJSWebView extends WebView {

    private static volatile boolean sLollipopFixed;

    public BaseJSWebView(Context context) {
        super(fixedContext(context));
        init();
    }

    public BaseJSWebView(Context context, AttributeSet attrs) {
        super(fixedContext(context), attrs);
        init();
    }

    public BaseJSWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(fixedContext(context), attrs, defStyleAttr);
        init();
    }

    /** Whether WebViews created from now on use the Android 5.x context fix. */
    public static void setLollipopFixed(boolean fixed) {
        sLollipopFixed = fixed;
    }

    public static boolean isLollipopFixed() {
        return sLollipopFixed;
    }

    static Context fixedContext(Context context) {
        int sdk = Build.VERSION.SDK_INT;
        if (sLollipopFixed && (sdk == Build.VERSION_CODES.LOLLIPOP || sdk == Build.VERSION_CODES.LOLLIPOP_MR1)) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    private void init() {
        WebSettings s = getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
    }
}
