/*
 * Base class for requests whose reply is a protobuf nano message of the type given as the
 * subclass's type argument. The constructors register that class as the response class.
 * onDealResponse parses the raw bytes into a new instance, reads its base response, and either
 * calls onResponse on error code 0 or passes the code on as an error. onResponse always runs
 * onBeforeResponse, but runs onAfterResponse only when couldNotifyUI allows it.
 */
package app.net.request;

import app.net.HttpConfig;
import app.proto.BaseResponse;
import app.util.DebugUtil;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.lang.reflect.ParameterizedType;

/**
 * Protobuf Response类请求基类
 */
public abstract class ProtoRequest<T extends MessageNano> extends ProtoCallback {

    public ProtoRequest() {
        super(null);
        setResponseClazz(getResponseClass());
    }

    public ProtoRequest(Object tag) {
        super(tag, null);
        setResponseClazz(getResponseClass());
    }

    @SuppressWarnings("unchecked")
    public Class<T> getResponseClass() {
        // The type is read from the direct superclass, so a subclass must extend ProtoRequest with
        // a concrete type, as in new ProtoRequest<Foo>() {}. A raw subclass makes the cast throw
        // during construction.
        return (Class<T>) ((ParameterizedType) getClass()
                .getGenericSuperclass())
                        .getActualTypeArguments()[0];
    }

    public void onResponse(T t) {
        onBeforeResponse(t);
        if (couldNotifyUI()) {
            onAfterResponse(t);
        }
    }

    /**
     * 收到成功响应后、通知界面前调用
     */
    public void onBeforeResponse(T t) {}

    public void onAfterResponse(T t) {}

    @Override
    public String getProtoSimpleName() {
        Class<T> clazz = getResponseClass();
        return (clazz == null) ? "" : clazz.getSimpleName();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDealResponse(byte[] bytes)
            throws IllegalAccessException, InstantiationException, NoSuchFieldException,
            InvalidProtocolBufferNanoException {
        T t = null;
        BaseResponse baseResponse = null;

        // newInstance needs an accessible no-argument constructor on the response class.
        t = (T) MessageNano.mergeFrom(getResponseClass().newInstance(), bytes);
        baseResponse = tryGetBaseResponse(t);

        if (DebugUtil.isDebug() && HttpConfig.isLogResponse() && t != null) {
            Object[] logArgs = {"url", "url : " + reqUrl + " response : " + t.toString()};
        }

        if (baseResponse != null) {
            final int errorCode = baseResponse.errorCode;
            if (errorCode == 0) {
                onResponse(t);
            } else {
                tryDealErrorInResponse(errorCode, baseResponse, t);
            }
        } else {
            // A message without a base response is handled as error code -1 with a null base
            // response.
            tryDealErrorInResponse(-1, null, t);
        }
    }
}
