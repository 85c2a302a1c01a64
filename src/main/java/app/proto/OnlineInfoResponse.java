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

/** The online-login handshake: session ids and the user as the live service knows it. */
public final class OnlineInfoResponse extends ParcelableMessageNano {
    /**
     * Parcelable creator so Android can rebuild an OnlineInfoResponse from a Parcel.
     */
    public static final android.os.Parcelable.Creator<OnlineInfoResponse> CREATOR = new ParcelableMessageNanoCreator<OnlineInfoResponse>(OnlineInfoResponse.class);

    private static volatile OnlineInfoResponse[] _emptyArray;
    public static OnlineInfoResponse[] emptyArray() {
        // One lazily created, shared zero-length array for this type.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new OnlineInfoResponse[0]; } }
        return _emptyArray;
    }

    /**
     * The three nested messages (response, onlineDetail, userInfo) start as null and stay null
     * unless their field is present in the input, so each needs a null check before use.
     */
    public app.proto.BaseResponse response;
    /**
     * Two separate session id strings, fields 2 and 4. Either one can be empty while the other is
     * set.
     */
    public String sessionId;
    public OnlineDetail onlineDetail;
    public String hfSessionId;
    /**
     * User data appears twice: inside onlineDetail (its fields 4 to 8) and here as an OnlineUser.
     * The two are decoded independently, so nothing here keeps them in agreement.
     */
    public OnlineUser userInfo;

    public OnlineInfoResponse() { clear(); }

    /**
     * Nulls the nested messages and empties the strings, so reuse after clear() drops any nested
     * objects from an earlier parse.
     */
    public OnlineInfoResponse clear() {
        response = null;
        sessionId = "";
        onlineDetail = null;
        hfSessionId = "";
        userInfo = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Nested messages are written with a length prefix taken from their cached size, which is
        // why computeSerializedSize and each nested message's size must agree.
        if (response != null) output.writeMessage(1, response);
        if (sessionId != null && !sessionId.equals("")) output.writeString(2, sessionId);
        if (onlineDetail != null) output.writeMessage(3, onlineDetail);
        if (hfSessionId != null && !hfSessionId.equals("")) output.writeString(4, hfSessionId);
        if (userInfo != null) output.writeMessage(5, userInfo);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (sessionId != null && !sessionId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, sessionId);
        if (onlineDetail != null) size += CodedOutputByteBufferNano.computeMessageSize(3, onlineDetail);
        if (hfSessionId != null && !hfSessionId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, hfSessionId);
        if (userInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(5, userInfo);
        return size;
    }

    @Override
    public OnlineInfoResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tags 10, 26 and 42 (fields 1, 3, 5) are nested messages. A repeat of any of them
                // merges into the existing object, so scalar fields from a later copy overwrite
                // and the rest are kept.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 18: { this.sessionId = input.readString(); break; }
                case 26: { if (onlineDetail == null) onlineDetail = new OnlineDetail(); input.readMessage(onlineDetail); break; }
                // Tags 18 and 34 are the two session strings. A later occurrence replaces an
                // earlier one.
                case 34: { this.hfSessionId = input.readString(); break; }
                case 42: { if (userInfo == null) userInfo = new OnlineUser(); input.readMessage(userInfo); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a whole buffer into a new response. It throws if the bytes or any nested message are
     * malformed.
     */
    public static OnlineInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnlineInfoResponse(), data);
    }
}
