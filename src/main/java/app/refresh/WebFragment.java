/*
 * Shows a web page in a WebView. It inflates a layout that holds the view; turns on scripts,
 * storage, zoom, multiple windows, geolocation, and file and content access; and loads the URL
 * passed in the fragment arguments.
 */
package app.refresh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.ui.base2.BaseFragment;

import ce.wg.IdRes;
import ce.wg.LayoutRes2;

public class WebFragment extends BaseFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // inflate and apply a layout for this fragment
        View view = inflater.inflate(LayoutRes2.fragment_real_base_html, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must contain a WebView with the webview id, or the getSettings call fails on
        // null.
        WebView webView = (WebView) view.findViewById(IdRes.webview);
        WebSettings settings = webView.getSettings();
        settings.setAllowContentAccess(true);

        settings.setAllowFileAccess(true);

        settings.setAppCacheEnabled(true);

        settings.setBuiltInZoomControls(true);

        settings.setDatabaseEnabled(true);

        settings.setDomStorageEnabled(true);

        settings.setJavaScriptEnabled(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setLoadsImagesAutomatically(true);

        settings.setSupportMultipleWindows(true);

        settings.setSupportZoom(true);

        settings.setGeolocationEnabled(true);

        // Reads the "param_url" string argument, so the fragment must be created with arguments
        // that carry it.
        webView.loadUrl(getArguments().getString("param_url"));
    }
}
