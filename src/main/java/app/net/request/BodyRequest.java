package app.net.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.endpoints.UrlConfig;
import app.error.ErrorInfo;
import app.http.RequestManager;
import app.log.Logger;
import app.net.RequestBodies;
import ce.network.IRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request to the backend whose answer is handed back as T. Subclasses say what the body is
 * ({@link #getRequestBody()}, or the parts in {@link #bodyBuilder}) and how the answer's bytes
 * become T ({@link #parseResponse}). {@link #send()} hands the request to the
 * {@link RequestManager}, which sends it over HTTP; the answer or the error reaches the
 * {@link Listener} on the main thread ({@link #requestOnMainThread()}) or on the sending thread
 * ({@link #requestInBackground()}). A cancelled request reports nothing.
 */
public abstract class BodyRequest<T> implements IRequest<T> {

    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    /** Told the outcome of a request. */
    public interface Listener<T> {
        void onError(BodyRequest<T> request, ErrorInfo error);

        void onResponse(BodyRequest<T> request, T response);
    }

    /** The body's parts, in the order they were added. */
    protected final List<RequestBodies.Part> bodyBuilder = new ArrayList<>();

    private final UrlConfig urlConfig;
    private final String rawUrl;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object tag;
    private String contentType = "application/octet-stream";
    private int method = METHOD_POST;
    private int retryCount = 1;
    private Listener<T> callback;
    private WeakReference<Context> contextRef;
    private boolean autoUI = true;
    private boolean clientErrorLog = true;
    private volatile boolean canceled;
    private volatile boolean deliverOnMainThread = true;
    private int attempts;

    public BodyRequest(UrlConfig urlConfig) {
        this.urlConfig = urlConfig;
        this.rawUrl = null;
    }

    public BodyRequest(String url) {
        this.urlConfig = null;
        this.rawUrl = url;
    }

    /** The body to send as it is, or null to build it from {@link #bodyBuilder}. */
    public abstract byte[] getRequestBody();

    /** Turns the answer's bytes into what the listener is given. */
    public abstract Object parseResponse(byte[] bytes);

    // ---- settings ----------------------------------------------------------

    public UrlConfig getUrlConfig() {
        return urlConfig;
    }

    @Override
    public String getUrl() {
        return urlConfig != null ? urlConfig.url() : rawUrl;
    }

    public BodyRequest<T> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    public BodyRequest<T> setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public String getContentType() {
        return contentType;
    }

    /** {@link #METHOD_GET} sends the parameters as the query and no body; POST is the default. */
    public BodyRequest<T> setMethod(int method) {
        this.method = method;
        return this;
    }

    public int getMethod() {
        return method;
    }

    /** How often a failed connection is tried again (0: the request is sent once). */
    public void setRetryCount(int retryCount) {
        this.retryCount = Math.max(0, retryCount);
    }

    public int getRetryCount() {
        return retryCount;
    }

    public BodyRequest<T> addHeader(String name, String value) {
        if (name != null && value != null) {
            headers.put(name, value);
        }
        return this;
    }

    public Map<String, String> getHeaders() {
        return Collections.unmodifiableMap(headers);
    }

    /** Adds a key/value parameter (a form field, or the query: see requestUrl). A null or empty key is skipped. */
    public BodyRequest<T> addParam(String key, String value) {
        if (key != null && !key.isEmpty()) {
            bodyBuilder.add(RequestBodies.param(key, value));
        }
        return this;
    }

    /** Adds each entry of {@code params} as a parameter (see addParam). */
    public BodyRequest<T> setParams(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                addParam(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    public void setCallback(Listener<T> callback) {
        this.callback = callback;
        if (callback instanceof ProtoCallback) {
            ((ProtoCallback) callback).attach(this);
        }
    }

    public Listener<T> getCallback() {
        return callback;
    }

    /**
     * Ties the request to a screen: the default error handling shows its hints there, and
     * callbacks check it is still alive (ProtoCallback.couldNotifyUI).
     */
    public BodyRequest<T> setContext(Context context) {
        this.contextRef = context == null ? null : new WeakReference<>(context);
        return this;
    }

    public Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

    /** Whether the default error handling may show hints to the user (on by default). */
    public void interceptAutoUI(boolean enabled) {
        this.autoUI = enabled;
    }

    public boolean isAutoUI() {
        return autoUI;
    }

    /** Whether failures are written to the error log (on by default). */
    public void enableClientErrorLog(boolean enabled) {
        this.clientErrorLog = enabled;
    }

    public boolean isClientErrorLogEnabled() {
        return clientErrorLog;
    }

    // ---- sending -----------------------------------------------------------

    /** Sends the request; the listener is told on the main thread. */
    public void send() {
        requestOnMainThread();
    }

    public void requestOnMainThread() {
        deliverOnMainThread = true;
        dispatch();
    }

    /** Sends the request; the listener is told on the thread that received the answer. */
    public void requestInBackground() {
        deliverOnMainThread = false;
        dispatch();
    }

    private void dispatch() {
        canceled = false;
        attempts = 0;
        RequestManager.getInstance().enqueue(this);
    }

    @Override
    public void cancel() {
        canceled = true;
        RequestManager.getInstance().cancel(this);
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    /** The body and its type as sent, or null for none. */
    public RequestBodies.Encoded encodeBody() {
        byte[] raw = getRequestBody();
        if (raw != null) {
            return new RequestBodies.Encoded(raw, contentType);
        }
        if (method == METHOD_GET) {
            return null;
        }
        return RequestBodies.encode(bodyBuilder);
    }

    /**
     * The URL as sent: the parameters go into the query for a GET, and for a POST whose body is a
     * message of its own (getRequestBody() not null); otherwise they make the body (a form).
     */
    public String requestUrl() {
        String url = getUrl();
        if (method == METHOD_GET || getRequestBody() != null) {
            String query = RequestBodies.query(bodyBuilder);
            if (!query.isEmpty()) {
                url += (url.indexOf('?') >= 0 ? "&" : "?") + query;
            }
        }
        return url;
    }

    /** Counts an attempt; false once the request was sent 1 + retryCount times. */
    public boolean nextAttempt() {
        attempts++;
        return attempts <= retryCount + 1;
    }

    /** Whether a failed connection of the current attempt may be tried again. */
    public boolean canRetry() {
        return !canceled && attempts <= retryCount;
    }

    // ---- delivery (called by RequestManager) ---------------------------------

    @SuppressWarnings("unchecked")
    public void deliverResponse(final byte[] bytes) {
        deliver(() -> {
            Object parsed;
            try {
                parsed = parseResponse(bytes);
            } catch (RuntimeException e) {
                notifyError(ErrorInfo.parse(e));
                return;
            }
            Listener<T> l = callback;
            if (l != null) {
                l.onResponse(this, (T) parsed);
            }
        });
    }

    public void deliverError(final ErrorInfo error) {
        if (clientErrorLog) {
            Logger.w("BodyRequest", "request failed " + getUrl() + " : " + error);
        }
        deliver(() -> notifyError(error));
    }

    private void notifyError(ErrorInfo error) {
        Listener<T> l = callback;
        if (l != null) {
            l.onError(this, error);
        }
    }

    private void deliver(final Runnable r) {
        Runnable guarded = () -> {
            if (!canceled) {
                r.run();
            }
        };
        if (deliverOnMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(guarded);
        } else {
            guarded.run();
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + getUrl() + ", tag=" + tag + "}";
    }
}
