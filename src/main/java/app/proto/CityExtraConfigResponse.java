// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** A city's extra rule switch (config.open); no config: the app's own switch. */
public final class CityExtraConfigResponse extends ParcelableMessageNano {
    /**
     * Android Parcelable creator for this response.
     */
    public static final android.os.Parcelable.Creator<CityExtraConfigResponse> CREATOR = new ParcelableMessageNanoCreator<CityExtraConfigResponse>(CityExtraConfigResponse.class);

    private static volatile CityExtraConfigResponse[] _emptyArray;
    /**
     * Lazily built shared empty array for repeated fields of this type.
     */
    public static CityExtraConfigResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new CityExtraConfigResponse[0]; } }
        return _emptyArray;
    }

    /**
     * Both members are nullable messages; clear() sets them to null rather than to empty
     * instances.
     */
    public app.proto.BaseResponse response;
    /**
     * Null means no config was sent. A config with open false and city 0 is still written as tag
     * 18 and length 0, so the reader gets a non-null config and can tell "closed" from "absent".
     */
    public CityExtraConfig config;

    public CityExtraConfigResponse() { clear(); }

    /**
     * Resets both nested messages to null and invalidates the cached size.
     */
    public CityExtraConfigResponse clear() {
        response = null;
        config = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // The nested messages are written in field order, head first, each only when non-null.
        if (response != null) output.writeMessage(1, response);
        if (config != null) output.writeMessage(2, config);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        // Each nested message adds its tag, its length prefix and its own computed size.
        if (config != null) size += CodedOutputByteBufferNano.computeMessageSize(2, config);
        return size;
    }

    @Override
    public CityExtraConfigResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // 10 and 18 are fields 1 and 2, both length-delimited. An existing head or config
                // is merged into instead of replaced.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 18: { if (config == null) config = new CityExtraConfig(); input.readMessage(config); break; }
                default:
                    // Unknown fields are skipped; false at an end-group tag ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Returns a new parsed response; throws on malformed bytes.
     */
    public static CityExtraConfigResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CityExtraConfigResponse(), data);
    }
}
