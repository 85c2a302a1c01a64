package app.net.request;

import app.net.RequestBodies;
import app.endpoints.UrlConfig;
import app.util.DebugUtil;

import com.google.protobuf.nano.MessageNano;

/**
 * Protobuf Request类请求基类
 */
public class ProtobufRequest extends BodyRequest<byte[]> {
    /**
     * Holds the bytes from the latest non-null setBody call. Stays null until then.
     */
    public byte[] bodyBytes = null;

    public ProtobufRequest(UrlConfig urlConfig) {
        super(urlConfig);
        setContentType("application/x-protobuf");
    }

    public ProtobufRequest(String url) {
        super(url);
        setContentType("application/x-protobuf");
    }

    /**
     * A null body is ignored. Each non-null call adds another part to bodyBuilder, while bodyBytes
     * keeps only the latest.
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
        // The value returned by parseBytes is discarded. The raw bytes are returned unchanged.
        parseBytes(bytes);
        return bytes;
    }

    public byte[] parseBytes(byte[] bytes) {
        return bytes;
    }
}
