/*
 * Gathers one native-to-page event through chained setters that each return the same sender, then
 * turns it into JSON and runs it on the fragment's page as a call to window.onNativeEvent. Status
 * starts as "success" and params as an empty object, so every event carries both; message and
 * result are added only when set. A JSON error is logged and building goes on with what it has.
 */
package app.share;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.Logger;
import app.webview.BaseWebFragment;

/**
 * One event from native code to the page of a {@link BaseWebFragment}: a status ("success",
 * "fail", "cancel", ...), named parameters, and optionally a message and a result, delivered as
 * {@code window.onNativeEvent({status, params, message, result})}.
 */
public class JsEventSender {

    private static final String TAG = "JsEventSender";

    private final BaseWebFragment fragment;
    private String status = "success";
    private final JSONObject params = new JSONObject();
    private String message;
    private JSONObject result;

    public JsEventSender(BaseWebFragment fragment) {
        this.fragment = fragment;
    }

    public JsEventSender setStatus(String status) {
        this.status = status;
        return this;
    }

    public JsEventSender addParam(String key, String value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            Logger.e(TAG, "bad param " + key, e);
        }
        return this;
    }

    public JsEventSender setMessage(String message) {
        this.message = message;
        return this;
    }

    public JsEventSender setResult(String code, String data) {
        try {
            // A later call replaces the whole result; if a put throws, the assignment never
            // happens and the earlier result stays.
            result = new JSONObject().put("code", code).put("data", data);
        } catch (JSONException e) {
            Logger.e(TAG, "bad result", e);
        }
        return this;
    }

    /** The event as the page receives it. */
    public JSONObject toJson() {
        JSONObject event = new JSONObject();
        try {
            event.put("status", status);
            event.put("params", params);
            if (message != null) {
                event.put("message", message);
            }
            if (result != null) {
                event.put("result", result);
            }
        } catch (JSONException e) {
            Logger.e(TAG, "bad event", e);
        }
        return event;
    }

    public void send() {
        if (fragment == null) {
            return;
        }
        // The && guard makes the script do nothing on a page without onNativeEvent; the JSON text
        // is inlined as an object literal argument.
        fragment.evaluate("window.onNativeEvent && window.onNativeEvent(" + toJson() + ")");
    }
}
