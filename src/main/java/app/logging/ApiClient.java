package app.logging;

import java.util.HashMap;
import java.util.Map;

import app.endpoints.UrlConfig;
import app.net.request.ProtoCallback;
import app.net.request.ProtobufRequest;
import app.score.LoginScoreResponse;
import ce.endpoints.ApiUrl;

/**
 * Sends requests that need no body, found by the answer they expect: each response class is
 * served by one endpoint ({@link #register}); {@link #execute} posts to it and hands the answer to
 * the callback.
 */
public final class ApiClient {

    private static final ApiClient INSTANCE = new ApiClient();

    private final Map<Class<?>, UrlConfig> endpoints = new HashMap<>();

    private ApiClient() {
        register(LoginScoreResponse.class, ApiUrl.LOGIN_SCORE.getUrlConfig());
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Class<?> responseClass, UrlConfig url) {
        endpoints.put(responseClass, url);
    }

    /** Posts to the endpoint of the callback's answer type; an unknown type is an error. */
    public void execute(ProtoCallback callback) {
        UrlConfig url;
        synchronized (this) {
            url = endpoints.get(callback.getResponseClazz());
        }
        if (url == null) {
            throw new IllegalArgumentException("no endpoint for " + callback.getResponseClazz());
        }
        ProtobufRequest request = new ProtobufRequest(url);
        request.setCallback(callback);
        request.send();
    }
}
