package app.net.request;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.error.ErrorInfo;
import app.log.Logger;
import app.proto.BaseResponse;
import com.velrator.base.BaseApplication;
import ce.network.IRequest;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.lang.reflect.Field;

/**
 * The callback of a protobuf request (ProtobufRequest.setCallback): parses the answer into the
 * response class, reads its BaseResponse ("response" field) and calls
 * <ul>
 *   <li>{@link #onDealResult(Object)} with the message when errorCode is 0;</li>
 *   <li>{@link #onDealError(int, Object)} with a non-zero errorCode and the message; when that
 *   returns false (not handled), {@link #onDealError(ErrorInfo, boolean, int, Object)} follows;</li>
 *   <li>{@link #onDealError(ErrorInfo, boolean, int, Object)} alone for a failed connection, an
 *   HTTP error or an unreadable answer (no message then).</li>
 * </ul>
 * The default error handling shows the backend's hint (or the error text) when the request
 * allows automatic UI and its screen is still there. Everything runs on the thread the request
 * delivers on (the main thread for send()).
 */
public class ProtoCallback implements BodyRequest.Listener<byte[]> {

    private final Object tag;
    private Class<?> responseClazz;
    private BodyRequest<?> request;
    /** The URL of the request this callback serves (set when the answer arrives). */
    protected String reqUrl;
    private boolean silentWhenError;
    /** Hint of the failed answer at hand (set before the error hooks run). */
    private String errorHint;

    public ProtoCallback(Class<?> responseClazz) {
        this(null, responseClazz);
    }

    /** {@code tag}: the screen or owner the answer is for; couldNotifyUI() checks it is alive. */
    public ProtoCallback(Object tag, Class<?> responseClazz) {
        this.tag = tag;
        this.responseClazz = responseClazz;
    }

    void attach(BodyRequest<?> request) {
        this.request = request;
    }

    /** (home) No error text is shown to the user for this callback's failures; returns this. */
    public ProtoCallback setSilentWhenError() {
        silentWhenError = true;
        return this;
    }

    public void setResponseClazz(Class<?> responseClazz) {
        this.responseClazz = responseClazz;
    }

    public Class<?> getResponseClazz() {
        return responseClazz;
    }

    /** The URL of the request this callback last answered. */
    public String getRequestUrl() {
        return reqUrl;
    }

    public Object getTag() {
        return tag;
    }

    /** The response class's simple name, for logs. */
    public String getProtoSimpleName() {
        return responseClazz == null ? "" : responseClazz.getSimpleName();
    }

    /** Whether the screen this answer is for is still there (true when there is none). */
    public boolean couldNotifyUI() {
        return isAlive(tag) && (request == null || isAlive(request.getContext()));
    }

    private static boolean isAlive(Object owner) {
        if (owner == null) {
            return true;
        }
        if (owner instanceof Activity) {
            Activity a = (Activity) owner;
            return !a.isFinishing() && !a.isDestroyed();
        }
        if (owner instanceof Fragment) {
            Fragment f = (Fragment) owner;
            return f.isAdded() && !f.isDetached() && !f.isRemoving();
        }
        if (owner instanceof LifecycleOwner) {
            return ((LifecycleOwner) owner).getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
        }
        return true;
    }

    // ---- BodyRequest.Listener -------------------------------------------------

    @Override
    public final void onResponse(BodyRequest<byte[]> request, byte[] bytes) {
        this.request = request;
        reqUrl = request.getUrl();
        try {
            onDealResponse(bytes);
        } catch (InvalidProtocolBufferNanoException | IllegalAccessException | InstantiationException
                | NoSuchFieldException e) {
            // Only an unreadable answer lands here; a fault in the handlers themselves propagates.
            Logger.e("ProtoCallback", "cannot read " + getProtoSimpleName() + " from " + reqUrl, e);
            onDealError(ErrorInfo.parse(e), false, ErrorInfo.CODE_NO_RESPONSE, null);
        }
    }

    @Override
    public final void onError(BodyRequest<byte[]> request, ErrorInfo error) {
        this.request = request;
        reqUrl = request.getUrl();
        errorHint = "";
        onError((IRequest<byte[]>) request, error);
    }

    /** A request that got no usable answer (connection, HTTP status). */
    public void onError(IRequest<byte[]> request, ErrorInfo error) {
        onDealError(error, false, error.code, null);
    }

    // ---- answer handling ----------------------------------------------------

    /** Parses the answer and reports it (see the class comment). */
    public void onDealResponse(byte[] bytes) throws IllegalAccessException, InstantiationException,
            NoSuchFieldException, InvalidProtocolBufferNanoException {
        MessageNano message = MessageNano.mergeFrom((MessageNano) responseClazz.newInstance(), bytes);
        BaseResponse base = tryGetBaseResponse(message);
        if (base == null) {
            tryDealErrorInResponse(-1, null, message);
        } else if (base.errorCode == 0) {
            onDealResult(message);
        } else {
            tryDealErrorInResponse(base.errorCode, base, message);
        }
    }

    /** The message's BaseResponse (its public "response" field), or null when it has none set. */
    protected BaseResponse tryGetBaseResponse(Object message) throws IllegalAccessException, NoSuchFieldException {
        if (message == null) {
            return null;
        }
        Field f = message.getClass().getField("response");
        Object value = f.get(message);
        return value instanceof BaseResponse ? (BaseResponse) value : null;
    }

    /**
     * A backend answer with a non-zero errorCode: {@link #onDealError(int, Object)} first, then,
     * unless it handled the code, {@link #onDealError(ErrorInfo, boolean, int, Object)}.
     */
    protected void tryDealErrorInResponse(int errorCode, BaseResponse base, Object message) {
        String text = "";
        if (base != null) {
            text = base.hintMessage != null && !base.hintMessage.isEmpty() ? base.hintMessage : base.errorMessage;
        }
        errorHint = text;
        if (onDealError(errorCode, message)) {
            return;
        }
        onDealError(ErrorInfo.server(errorCode, text), true, errorCode, message);
    }

    /**
     * The backend's hint (or error text) of the failed answer being handled, else {@code def}.
     * Meant for onDealError.
     */
    public String getErrorHintMessage(String def) {
        return errorHint == null || errorHint.isEmpty() ? def : errorHint;
    }

    /** As {@link #getErrorHintMessage(String)}, with the string resource {@code defRes} as default. */
    public String getErrorHintMessage(int defRes) {
        if (errorHint != null && !errorHint.isEmpty()) {
            return errorHint;
        }
        Context context = request == null ? null : request.getContext();
        if (context == null) {
            context = BaseApplication.getCtx();
        }
        return context == null ? "" : context.getString(defRes);
    }

    /** The answer for errorCode 0. */
    public void onDealResult(Object result) {
    }

    /**
     * A non-zero errorCode with the parsed answer; return true when handled, which skips the
     * general error handling.
     */
    public boolean onDealError(int errorCode, Object result) {
        return false;
    }

    /**
     * Any failure. {@code fromResponse}: the backend answered with {@code errorCode} and
     * {@code result} is its message; false: no usable answer (result is null). Shows the error
     * text to the user when automatic UI is on.
     */
    public void onDealError(ErrorInfo error, boolean fromResponse, int errorCode, Object result) {
        Logger.w("ProtoCallback", "request " + reqUrl + " failed: " + error);
        if (silentWhenError || (request != null && !request.isAutoUI())) {
            return;
        }
        if (error == null || error.message.isEmpty() || !couldNotifyUI()) {
            return;
        }
        Context context = request == null ? null : request.getContext();
        if (context == null && tag instanceof Context) {
            context = (Context) tag;
        }
        if (context == null && tag instanceof Fragment) {
            context = ((Fragment) tag).getContext();
        }
        if (context != null) {
            Toast.makeText(context, error.message, Toast.LENGTH_SHORT).show();
        }
    }
}
