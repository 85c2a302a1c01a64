package app.js;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

import app.log.Logger;

/**
 * The bridge between the app's web pages and native code. One bridge is added to each web view
 * (as a JavaScript interface); the page calls {@link #postMessage(String, String)} with a
 * channel and a message, and the callback registered for that channel handles it on the main
 * thread. {@link #getCustomer(String)} answers the page's questions about the user
 * ("userinfo", "locationinfo") through the app-wide {@link CustomerGetter}.
 *
 * <p>App-wide, the application gives the {@link RouteProvider} (which activity shows web pages,
 * with which theme, and which is the home page) and the {@link CustomerGetter}.
 */
public class JsBridge {

    private static final String TAG = "JsBridge";
    /** The name the bridge has in the page's JavaScript. */
    public static final String JS_NAME = "AppBridge";

    /** Answers the page's questions about the user; "" when there is nothing to say. */
    public interface CustomerGetter {
        String getCustomer(String type);
    }

    /** Where web pages are shown. */
    public interface RouteProvider {
        int getThemeRes();

        Class<?> getHomeClass();

        Class<?> getActivityClass();
    }

    /** Handles the messages a page sends on the channels it was registered for. */
    public interface JsCallback {
        void onCallback(String channel, String message);
    }

    /** A value a page keeps on the native side (see {@link #putCache}). */
    public static class CacheEntryData {
        public final String key;
        public final String data;
        public final long time;

        public CacheEntryData(String key, String data, long time) {
            this.key = key;
            this.data = data;
            this.time = time;
        }
    }

    private static volatile RouteProvider sRouteProvider;
    private static volatile CustomerGetter sCustomerGetter;
    private static final Map<String, CacheEntryData> CACHE = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, JsCallback> callbacks = new HashMap<>();

    public static void setRouteProvider(RouteProvider provider) {
        sRouteProvider = provider;
    }

    public static RouteProvider getRouteProvider() {
        return sRouteProvider;
    }

    public static void setCustomerGetter(CustomerGetter getter) {
        sCustomerGetter = getter;
    }

    public static CustomerGetter getCustomerGetter() {
        return sCustomerGetter;
    }

    /** Registers {@code callback} for each of the channels; a later registration replaces it. */
    public void registerCallback(JsCallback callback, String... channels) {
        if (callback == null || channels == null) {
            return;
        }
        synchronized (callbacks) {
            for (String c : channels) {
                if (!TextUtils.isEmpty(c)) {
                    callbacks.put(c, callback);
                }
            }
        }
    }

    public void unregisterAll() {
        synchronized (callbacks) {
            callbacks.clear();
        }
    }

    /** Whether a callback handles {@code channel}. */
    public boolean handles(String channel) {
        synchronized (callbacks) {
            return channel != null && callbacks.containsKey(channel);
        }
    }

    /**
     * Called by the page: hands {@code message} to the channel's callback on the main thread.
     * Returns whether a callback takes the channel.
     */
    @JavascriptInterface
    public boolean postMessage(String channel, String message) {
        final JsCallback cb;
        synchronized (callbacks) {
            cb = channel == null ? null : callbacks.get(channel);
        }
        if (cb == null) {
            Logger.w(TAG, "no handler for channel " + channel);
            return false;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            cb.onCallback(channel, message);
        } else {
            mainHandler.post(() -> cb.onCallback(channel, message));
        }
        return true;
    }

    /** Called by the page: the app's answer for {@code type}, "" without a getter. */
    @JavascriptInterface
    public String getCustomer(String type) {
        CustomerGetter g = sCustomerGetter;
        if (g == null) {
            return "";
        }
        String s = g.getCustomer(type);
        return s == null ? "" : s;
    }

    /** Called by the page: keeps {@code data} under {@code key} for this run of the app. */
    @JavascriptInterface
    public void putCache(String key, String data) {
        if (key == null) {
            return;
        }
        synchronized (CACHE) {
            if (data == null) {
                CACHE.remove(key);
            } else {
                CACHE.put(key, new CacheEntryData(key, data, System.currentTimeMillis()));
            }
        }
    }

    /** Called by the page: the value kept under {@code key}, or "". */
    @JavascriptInterface
    public String getCache(String key) {
        CacheEntryData e = getCacheEntry(key);
        return e == null ? "" : e.data;
    }

    public static CacheEntryData getCacheEntry(String key) {
        synchronized (CACHE) {
            return key == null ? null : CACHE.get(key);
        }
    }
}
