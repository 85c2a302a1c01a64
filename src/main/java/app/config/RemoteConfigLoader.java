/*
 * Fetches configuration as JSON text with HTTP GET and hands the result to a ConfigManager
 * callback. loadBaseInfo and loadCityConfig each build a TextRequest for their own endpoint and
 * pass it to get, and the city variant first adds a city_id query parameter. get sets the method,
 * turns off the request's automatic UI handling and installs a listener. Each listener path calls
 * onResult once, with the parsed JSONObject on success and null when the request fails or the text
 * does not parse.
 */
package app.config;

import org.json.JSONException;
import org.json.JSONObject;

import app.endpoints.UrlConfig;
import app.error.ErrorInfo;
import app.log.Logger;
import app.net.request.BodyRequest;
import app.net.request.TextRequest;

/**
 * Loads the configuration from the backend: the base config (cities, grades, entries) and a
 * city's entries, both as JSON text ({@link ConfigManager#applyConfig} describes the form).
 */
public class RemoteConfigLoader implements ConfigManager.Loader {

    private static final String TAG = "RemoteConfigLoader";

    public static final UrlConfig BASE_CONFIG = new UrlConfig("/pt/v1/qq_live_app/parent/app_config");
    public static final UrlConfig CITY_CONFIG = new UrlConfig("/pt/v1/qq_live_app/parent/city_config");

    @Override
    public void loadBaseInfo(ConfigManager.ResultCallback done) {
        get(new TextRequest(BASE_CONFIG), done);
    }

    @Override
    public void loadCityConfig(int cityId, ConfigManager.ResultCallback done) {
        TextRequest r = new TextRequest(CITY_CONFIG);
        // The id is sent as its decimal text, so 42 becomes "42".
        r.addParam("city_id", String.valueOf(cityId));
        get(r, done);
    }

    private static void get(TextRequest request, ConfigManager.ResultCallback done) {
        request.setMethod(BodyRequest.METHOD_GET);
        request.interceptAutoUI(false);
        request.setCallback(new BodyRequest.Listener<String>() {
            @Override
            public void onError(BodyRequest<String> r, ErrorInfo error) {
                // The error may be null; the log message is then empty, and the caller still gets
                // null.
                Logger.w(TAG, "config request failed: " + (error == null ? "" : error.message));
                done.onResult(null);
            }

            @Override
            public void onResponse(BodyRequest<String> r, String response) {
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                } catch (JSONException | NullPointerException e) {
                    Logger.w(TAG, "config answer unreadable", e);
                }
                // Reached on both parse paths, so callers must treat null as no config here just
                // as on a network failure.
                done.onResult(json);
            }
        });
        request.send();
    }
}
