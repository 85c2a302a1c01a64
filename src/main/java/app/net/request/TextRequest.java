/*
 * Request with a plain-text body built from key-value params or raw text, whose reply bytes are
 * decoded into a String. Both request paths turn off automatic UI handling and client error
 * logging before they start.
 */
package app.net.request;

import android.text.TextUtils;

import app.net.RequestBodies;
import app.endpoints.UrlConfig;

/**
 * Text文本Request类请求基类
 */
public class TextRequest extends BodyRequest<String> {

    public TextRequest(UrlConfig urlConfig) {
        super(urlConfig);
        setContentType("text/plain");
    }

    public TextRequest(String url) {
        super(url);
        setContentType("text/plain");
    }

    public TextRequest addParam(String key, String value) {
        // A null or empty key is skipped silently, and so is null or empty text in setBodyText.
        if (!TextUtils.isEmpty(key)) {
            bodyBuilder.add(RequestBodies.param(key, value));
        }
        return this;
    }

    public TextRequest setBodyText(String str) {
        if (!TextUtils.isEmpty(str)) {
            bodyBuilder.add(RequestBodies.text(str));
        }
        return this;
    }

    @Override
    public byte[] getRequestBody() {
        // Returns null; this request's body comes only from the bodyBuilder parts.
        return null;
    }

    @Override
    public String parseResponse(byte[] bytes) {
        String str = "";
        if (bytes != null) {
            // The bytes are decoded with the platform default charset; a null reply yields "".
            str = new String(bytes);
        }
        return str;
    }

    @Override
    public void requestInBackground() {
        // These are set before the superclass call so that they apply to this request.
        interceptAutoUI(false);
        enableClientErrorLog(false);
        super.requestInBackground();
    }

    @Override
    public void requestOnMainThread() {
        interceptAutoUI(false);
        enableClientErrorLog(false);
        super.requestOnMainThread();
    }
}
