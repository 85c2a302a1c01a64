// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package live.auth;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** Credentials of the live-stream vendor a lesson uses (streamType). */
public final class AuthInfoResponse extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<AuthInfoResponse> CREATOR = new ParcelableMessageNanoCreator<AuthInfoResponse>(AuthInfoResponse.class);

    private static volatile AuthInfoResponse[] _emptyArray;
    public static AuthInfoResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new AuthInfoResponse[0]; } }
        return _emptyArray;
    }

    /**
     * Null until it is set or parsed; writeTo leaves it out while it is null.
     */
    public app.proto.BaseResponse response;
    /**
     * Only written when it is not 0, so 0 is what a reader sees when the field was never sent.
     */
    public int streamType;
    /**
     * The three nested messages stay null unless they are set or present in the input; readers
     * must check for null.
     */
    public ZegoAuthInfo zegoAuthInfo;
    public AgoraAuthInfo agoraAuthInfo;
    public ZbyAuthInfo zbyAuthInfo;

    public AuthInfoResponse() { clear(); }

    public AuthInfoResponse clear() {
        response = null;
        streamType = 0;
        zegoAuthInfo = null;
        agoraAuthInfo = null;
        zbyAuthInfo = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Nested messages are written only when non-null, and streamType only when non-zero.
        if (response != null) output.writeMessage(1, response);
        if (streamType != 0) output.writeInt32(2, streamType);
        if (zegoAuthInfo != null) output.writeMessage(3, zegoAuthInfo);
        if (agoraAuthInfo != null) output.writeMessage(4, agoraAuthInfo);
        if (zbyAuthInfo != null) output.writeMessage(5, zbyAuthInfo);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Matches writeTo field by field, so the length prefix written for this message when it is
        // nested is correct.
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (streamType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, streamType);
        if (zegoAuthInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(3, zegoAuthInfo);
        if (agoraAuthInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(4, agoraAuthInfo);
        if (zbyAuthInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(5, zbyAuthInfo);
        return size;
    }

    @Override
    public AuthInfoResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        // Reads tags of the form field << 3 | wire type: 10, 26, 34 and 42 are messages 1, 3, 4
        // and 5, and 16 is the varint streamType.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 16: { this.streamType = input.readInt32(); break; }
                // A nested message is created only the first time its tag appears; a later copy
                // merges into it rather than replacing it.
                case 26: { if (zegoAuthInfo == null) zegoAuthInfo = new ZegoAuthInfo(); input.readMessage(zegoAuthInfo); break; }
                case 34: { if (agoraAuthInfo == null) agoraAuthInfo = new AgoraAuthInfo(); input.readMessage(agoraAuthInfo); break; }
                case 42: { if (zbyAuthInfo == null) zbyAuthInfo = new ZbyAuthInfo(); input.readMessage(zbyAuthInfo); break; }
                default:
                    // Unknown tags are skipped; a false result ends parsing and returns what has
                    // been read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses into a new instance, so no earlier state is merged in.
     */
    public static AuthInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AuthInfoResponse(), data);
    }
}
