/*
 * Request that sends a protobuf nano message as its body and hands back the reply bytes unchanged.
 * setBody serialises the message, keeps the bytes for getRequestBody and adds them to the body
 * builder. An optional loading callback shows its dialog from send until the reply or error is
 * passed on, by wrapping the current listener. The setters return this, so calls can be chained.
 */
package app.net.request;

import android.content.Context;

import app.error.ErrorInfo;
import app.net.RequestBodies;
import app.endpoints.UrlConfig;
import app.util.DebugUtil;

import com.google.protobuf.nano.MessageNano;

import ce.loading.LoadingCallback;

/**
 * Protobuf Request类请求基类
 */
public class ProtobufRequest extends BodyRequest<byte[]> {
    public byte[] bodyBytes = null;

    /** Shows a loading dialog while the request runs; null: none. */
    private LoadingCallback loadingCallback;

    public ProtobufRequest(UrlConfig urlConfig) {
        super(urlConfig);
        setContentType("application/x-protobuf");
    }

    public ProtobufRequest(String url) {
        super(url);
        setContentType("application/x-protobuf");
    }

    /**
     * A null body is skipped. Each non-null call adds another part to bodyBuilder, while bodyBytes
     * keeps only the last message.
     */
    public ProtobufRequest setBody(MessageNano body) {
        if (body != null) {
            if (DebugUtil.isDebug()) {
                Object[] logArgs = {"url", "body : \n" + body.toString()};
            }
            bodyBytes = MessageNano.toByteArray(body);
            bodyBuilder.add(RequestBodies.create(bodyBytes,
                    "application/x-protobuf"));
        }
        return this;
    }

    @Override
    public byte[] getRequestBody() {
        return bodyBytes;
    }

    @Override
    public Object parseResponse(byte[] bytes) {
        // The result of parseBytes is ignored, and the raw bytes are returned either way.
        parseBytes(bytes);
        return bytes;
    }

    public byte[] parseBytes(byte[] bytes) {
        return bytes;
    }

    /** Shows callback's loading dialog on the screen context while the request runs. */
    public ProtobufRequest setLoadingCallback(Context context, LoadingCallback callback) {
        setContext(context);
        loadingCallback = callback;
        return this;
    }

    /**
     * This setter and setLoadingCancelable do nothing unless setLoadingCallback ran first.
     */
    public ProtobufRequest setLoadingMessage(String message) {
        if (loadingCallback != null) {
            loadingCallback.setLoadingMessage(message);
        }
        return this;
    }

    public ProtobufRequest setLoadingCancelable(boolean cancelable) {
        if (loadingCallback != null) {
            loadingCallback.setCancelable(cancelable);
        }
        return this;
    }

    /** With a loading callback: its dialog shows until the answer or the error is handed on. */
    @Override
    public void send() {
        if (loadingCallback != null) {
            final LoadingCallback loading = loadingCallback;
            // The listener is captured when send runs, so it must be set before send to receive
            // the result.
            final Listener<byte[]> target = getCallback();
            loading.onStart();
            // The wrapper replaces the request's listener and dismisses the dialog before
            // forwarding, so the target listener runs after the dialog is gone. A null target
            // still gets the dialog dismissed.
            super.setCallback(new Listener<byte[]>() {
                @Override
                public void onError(BodyRequest<byte[]> request, ErrorInfo error) {
                    loading.dismissLoading();
                    if (target != null) {
                        target.onError(request, error);
                    }
                }

                @Override
                public void onResponse(BodyRequest<byte[]> request, byte[] response) {
                    loading.dismissLoading();
                    if (target != null) {
                        target.onResponse(request, response);
                    }
                }
            });
        }
        super.send();
    }
}
