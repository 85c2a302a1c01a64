package app.share;

import android.app.Activity;

import app.webview.BaseWebFragment;

/**
 * A native handler a web page calls by name (BaseWebFragment.registerBridgeHandler). The name is
 * {@link #getName()}, by default the event name a generated handler gives; {@link #handle} runs on
 * the main thread with the page's argument.
 */
public abstract class BridgeHandler {

    private BaseWebFragment host;

    /** Set when the handler is registered with a page. */
    public void attach(BaseWebFragment host) {
        this.host = host;
    }

    public BaseWebFragment getHost() {
        return host;
    }

    /** The activity showing the page, or null before the handler is registered. */
    public Activity hostActivity() {
        return host == null ? null : host.getActivity();
    }

    /** The name the page calls. */
    public String getName() {
        return getEventName();
    }

    /** The event name of a generated handler; null when the handler is named by getName. */
    public String getEventName() {
        return null;
    }

    /** The key the handler is kept under; its name unless a subclass says otherwise. */
    public String handlerKey() {
        return getName();
    }

    /** The name used to register the handler. */
    public final String handlerName() {
        String name = getName();
        return name != null ? name : handlerKey();
    }

    /** Handles a call of the page: bridgeName as called, param its argument. */
    public void handle(String bridgeName, String param) {
    }
}
