package app.dns;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import app.error.ErrorInfo;
import app.log.Logger;
import app.net.request.BodyRequest;
import app.net.request.TextRequest;
import ce.host.HostConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTP DNS: asks the backend's resolve service for the addresses of the backend host and keeps
 * them for a while, so a fresh start only asks again once they are old.
 *
 * <p>The service answers one line per host: {@code host ip[,ip...]}.
 */
public class DnsManager {
    private static final String TAG = "DnsManager";
    /** Resolved addresses are kept this long. */
    public static final long TTL_MS = 10 * 60 * 1000L;
    public static final String RESOLVE_PATH = "/httpdns/resolve";

    private static volatile DnsManager instance;

    private final Map<String, String> addresses = new HashMap<>();
    private long resolvedAt;

    public static DnsManager getInstance() {
        if (instance == null) {
            synchronized (DnsManager.class) {
                if (instance == null) {
                    instance = new DnsManager();
                }
            }
        }
        return instance;
    }

    /** True when nothing was resolved yet or the addresses are older than {@link #TTL_MS}. */
    public synchronized boolean needRequest() {
        return addresses.isEmpty() || SystemClock.elapsedRealtime() - resolvedAt > TTL_MS;
    }

    /** The resolved address of {@code host}, or null when it was not resolved. */
    public synchronized String getAddress(String host) {
        return addresses.get(host);
    }

    /**
     * Resolves the backend host; the listener hears the service's answer or the error after the
     * addresses were taken in.
     */
    public void requestDns(final BodyRequest.Listener<String> listener) {
        String base = HostConfig.backendBase();
        String host = Uri.parse(base).getHost();
        TextRequest request = new TextRequest(base + RESOLVE_PATH);
        request.setMethod(BodyRequest.METHOD_GET);
        request.addParam("host", host == null ? "" : host);
        request.setRetryCount(0);
        request.setCallback(new BodyRequest.Listener<String>() {
            @Override
            public void onError(BodyRequest<String> req, ErrorInfo error) {
                Logger.w(TAG, "http dns failed: " + error);
                if (listener != null) {
                    listener.onError(req, error);
                }
            }

            @Override
            public void onResponse(BodyRequest<String> req, String response) {
                parse(response);
                if (listener != null) {
                    listener.onResponse(req, response);
                }
            }
        });
        request.send();
    }

    /** Takes in "host ip[,ip]" lines; the first address of each host is kept. */
    public synchronized void parse(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        Map<String, String> parsed = new HashMap<>();
        for (String line : response.split("\n")) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length >= 2 && !TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[1])) {
                parsed.put(parts[0], parts[1].split(",")[0]);
            }
        }
        if (!parsed.isEmpty()) {
            addresses.clear();
            addresses.putAll(parsed);
            resolvedAt = SystemClock.elapsedRealtime();
        }
    }
}
