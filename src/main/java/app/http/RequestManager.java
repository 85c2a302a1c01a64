/*
 * Keeps one shared OkHttp client and a lock-guarded table of in-flight calls keyed by request
 * identity. enqueue builds the HTTP request, records its call and, when OkHttp answers, removes
 * the entry through finished before retrying, reporting an error or handing over the body bytes.
 * The cancel methods and runningCount work on the same table. The client is rebuilt when the
 * configured timeouts change, so a new setting applies from the next call.
 */
package app.http;

import app.endpoints.UrlConfig;
import app.error.ErrorInfo;
import app.log.Logger;
import app.net.HttpConfig;
import app.net.RequestBodies;
import app.net.request.BodyRequest;
import app.session.AppSession;
import app.time.TimeUtil;
import ce.host.HostConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends the app's requests over HTTP (OkHttp) and keeps the ones under way, so a screen can call
 * off its own (by tag) or everything at once. Each request carries the session token, the
 * endpoint's interface version and the environment type as headers.
 */
public final class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();

    /**
     * Keys are compared by reference, so two requests that are equal() still get separate entries;
     * every access locks on the map itself.
     */
    private final Map<BodyRequest<?>, Call> running = new IdentityHashMap<>();
    private volatile OkHttpClient client;
    /**
     * The timeouts the current client was built with; read and written only inside the
     * synchronized client().
     */
    private int clientConnectMs;
    private int clientReadMs;

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * Rebuilds the client when either timeout changed, e.g. a read timeout going from 10000 to
     * 20000 ms; calls already made keep the old client. Write timeout reuses the read value, and
     * OkHttp's own retry is off so retries go only through request.canRetry().
     */
    private synchronized OkHttpClient client() {
        int c = HttpConfig.getConnectTimeoutMs();
        int r = HttpConfig.getReadTimeoutMs();
        if (client == null || c != clientConnectMs || r != clientReadMs) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(c, TimeUnit.MILLISECONDS)
                    .readTimeout(r, TimeUnit.MILLISECONDS)
                    .writeTimeout(r, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(false)
                    .build();
            clientConnectMs = c;
            clientReadMs = r;
        }
        return client;
    }

    /** Starts sending a request; BodyRequest.send() calls this. */
    public void enqueue(final BodyRequest<?> request) {
        // When nextAttempt() is false nothing is sent and no result is delivered.
        if (!request.nextAttempt()) {
            return;
        }
        Request httpRequest;
        try {
            httpRequest = buildHttpRequest(request);
        } catch (RuntimeException e) {
            // A URL that cannot be parsed fails like an unreachable host.
            request.deliverError(ErrorInfo.network(e));
            return;
        }
        Call call = client().newCall(httpRequest);
        // Recorded before call.enqueue so a fast callback's finished() finds the entry instead of
        // leaving a stale one behind.
        synchronized (running) {
            running.put(request, call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Removed first so a retry can record its new call and runningCount no longer
                // counts this one.
                finished(request, call);
                // A cancelled call delivers nothing, neither retry nor error.
                if (call.isCanceled() || request.isCanceled()) {
                    return;
                }
                Logger.w("RequestManager", "connection failed: " + request.getUrl(), e);
                if (request.canRetry()) {
                    // The retry goes back through enqueue, so nextAttempt() and a fresh header
                    // build run again.
                    enqueue(request);
                    return;
                }
                request.deliverError(ErrorInfo.network(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                finished(request, call);
                // Server time is taken from every response, non-2xx ones included.
                syncServerTime(response.header(HttpConfig.HEADER_SERVER_TIME));
                byte[] bytes;
                int status = response.code();
                try (ResponseBody body = response.body()) {
                    // The body is closed by try-with-resources; a missing body counts as zero
                    // bytes.
                    bytes = body == null ? new byte[0] : body.bytes();
                } catch (IOException e) {
                    request.deliverError(ErrorInfo.network(e));
                    return;
                }
                // A non-2xx status becomes an HTTP error, e.g. "HTTP 404 Not Found", and the bytes
                // read are dropped.
                if (status < 200 || status >= 300) {
                    request.deliverError(ErrorInfo.http(status, "HTTP " + status + " " + response.message()));
                    return;
                }
                request.deliverResponse(bytes);
            }
        });
    }

    /**
     * The header is trimmed and parsed as a long, e.g. " 12345 " gives 12345; anything unparsable
     * leaves the clock alone.
     */
    private static void syncServerTime(String header) {
        if (header == null) {
            return;
        }
        try {
            TimeUtil.updateServerTime(Long.parseLong(header.trim()));
        } catch (NumberFormatException ignored) {
            // A malformed clock is no clock.
        }
    }

    /**
     * Removes the entry only if it still maps to this call, so a stale callback cannot drop a
     * newer call recorded for the same request.
     */
    private void finished(BodyRequest<?> request, Call call) {
        synchronized (running) {
            if (running.get(request) == call) {
                running.remove(request);
            }
        }
    }

    /**
     * Request headers go first; header() replaces, so the token, version and environment headers
     * override any of the same name. The version is sent only when above 0; every non-GET request
     * is a POST, with an empty body in the request's content type when encodeBody() gives null.
     */
    static Request buildHttpRequest(BodyRequest<?> request) {
        Request.Builder b = new Request.Builder().url(request.requestUrl());
        for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
            b.header(h.getKey(), h.getValue());
        }
        String token = sessionToken();
        if (token != null && !token.isEmpty()) {
            b.header(HttpConfig.HEADER_TOKEN, token);
        }
        UrlConfig urlConfig = request.getUrlConfig();
        if (urlConfig != null && urlConfig.getVersion() > 0) {
            b.header(HttpConfig.HEADER_API_VERSION, String.valueOf(urlConfig.getVersion()));
        }
        b.header(HttpConfig.HEADER_ENV, String.valueOf(HostConfig.getEnvType()));
        if (request.getMethod() == BodyRequest.METHOD_GET) {
            b.get();
        } else {
            RequestBodies.Encoded body = request.encodeBody();
            if (body == null) {
                b.post(RequestBody.create(MediaType.parse(request.getContentType()), new byte[0]));
            } else {
                b.post(RequestBody.create(MediaType.parse(body.contentType), body.bytes));
            }
        }
        return b.build();
    }

    /** The session token, or null while no application (and so no session store) exists. */
    private static String sessionToken() {
        try {
            return AppSession.getToken();
        } catch (IllegalStateException noApplication) {
            return null;
        }
    }

    /** Calls off one request. */
    public void cancel(BodyRequest<?> request) {
        Call call;
        synchronized (running) {
            // Removed before cancelling; the resulting onFailure sees the call cancelled and
            // delivers nothing.
            call = running.remove(request);
        }
        if (call != null) {
            call.cancel();
        }
    }

    /** Calls off every request under way whose tag equals {@code tag}. */
    public void cancel(Object tag) {
        // A BodyRequest passed as tag is cancelled through its own cancel().
        if (tag instanceof BodyRequest) {
            ((BodyRequest<?>) tag).cancel();
            return;
        }
        // Loops over a copy so each cancel() runs without holding the table's lock.
        for (BodyRequest<?> r : snapshot()) {
            Object t = r.getTag();
            if (t != null && t.equals(tag)) {
                r.cancel();
            }
        }
    }

    /** Calls off every request under way. */
    public void cancelAll() {
        for (BodyRequest<?> r : snapshot()) {
            r.cancel();
        }
    }

    /** How many requests are under way. */
    public int runningCount() {
        synchronized (running) {
            return running.size();
        }
    }

    private List<BodyRequest<?>> snapshot() {
        synchronized (running) {
            return new ArrayList<>(running.keySet());
        }
    }
}
