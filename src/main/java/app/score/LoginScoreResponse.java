// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.score;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** Points given for today's login; info.status -1 = none. */
public final class LoginScoreResponse extends ParcelableMessageNano {
    /**
     * Lets the message pass through a Parcel; on the other side it is rebuilt by parsing its
     * serialized bytes.
     */
    public static final android.os.Parcelable.Creator<LoginScoreResponse> CREATOR = new ParcelableMessageNanoCreator<LoginScoreResponse>(LoginScoreResponse.class);

    private static volatile LoginScoreResponse[] _emptyArray;
    public static LoginScoreResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new LoginScoreResponse[0]; } }
        return _emptyArray;
    }

    /**
     * Both fields are nested messages: response is field 1 and info is field 2. Null means absent,
     * and an absent field is neither written nor counted in the size.
     */
    public app.proto.BaseResponse response;
    public LoginScore info;

    public LoginScoreResponse() { clear(); }

    public LoginScoreResponse clear() {
        response = null;
        info = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // writeMessage writes the tag, the sub-message's length and then its bytes, so the size
        // from computeMessageSize must include all three.
        if (response != null) output.writeMessage(1, response);
        if (info != null) output.writeMessage(2, info);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (info != null) size += CodedOutputByteBufferNano.computeMessageSize(2, info);
        return size;
    }

    @Override
    public LoginScoreResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // These are length-delimited tags: (1 << 3) | 2 = 10 for response and (2 << 3) | 2
                // = 18 for info. An existing sub-message is reused, so a field that appears twice
                // merges into the first instead of replacing it.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 18: { if (info == null) info = new LoginScore(); input.readMessage(info); break; }
                default:
                    // Unknown fields are skipped; a false from parseUnknownField (an end-group
                    // tag) ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException on malformed bytes; callers must still check
     * response and info for null.
     */
    public static LoginScoreResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LoginScoreResponse(), data);
    }
}
