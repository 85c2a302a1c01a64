/*
 * Loads a web page from the "param_url" argument and forwards taps on the agree and disagree
 * buttons, plus the fragment's own onStart and onStop, to one FragListener. Every forward checks
 * the listener at the moment it fires, so events before setFragListener are dropped and a replaced
 * listener takes effect on the next event.
 */
package app.protocol;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.login.R;
import app.ui.base2.BaseFragment;

/**
 * Shows the student protocol page (the server's H5 page at "param_url") with an agree and a
 * disagree button; the host decides what each answer means through {@link FragListener}.
 */
public class ProtocolFragment extends BaseFragment {

    public interface FragListener {
        void onStart();

        void onStop();

        void onAgree();

        void onDisagree();
    }

    /**
     * At most one listener is held; setting another replaces it.
     */
    private FragListener fragListener;

    public void setFragListener(FragListener listener) {
        this.fragListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_fragment_protocol, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments or an empty url the WebView stays blank, but both buttons are still
        // wired.
        String url = getArguments() != null ? getArguments().getString("param_url") : null;
        WebView webView = view.findViewById(R.id.login_protocol_web_view);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        view.findViewById(R.id.login_protocol_agree).setOnClickListener(v -> {
            if (fragListener != null) {
                fragListener.onAgree();
            }
        });
        view.findViewById(R.id.login_protocol_disagree).setOnClickListener(v -> {
            if (fragListener != null) {
                fragListener.onDisagree();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is told after super.onStart(), so the fragment is already started when it
        // hears of it; onStop likewise forwards after super.onStop().
        if (fragListener != null) {
            fragListener.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (fragListener != null) {
            fragListener.onStop();
        }
    }
}
