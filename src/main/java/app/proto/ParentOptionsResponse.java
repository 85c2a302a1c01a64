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

/** The parent's option switches (start flow's options call). */
public final class ParentOptionsResponse extends ParcelableMessageNano {
    /**
     * Android's Parcelable contract looks this static field up by name. The creator is handed the
     * class so it can rebuild a ParentOptionsResponse from the serialized bytes stored in a
     * Parcel.
     */
    public static final android.os.Parcelable.Creator<ParentOptionsResponse> CREATOR = new ParcelableMessageNanoCreator<ParentOptionsResponse>(ParentOptionsResponse.class);

    private static volatile ParentOptionsResponse[] _emptyArray;
    /**
     * Returns one shared zero-length array that is built at most once. The outer null check keeps
     * later calls lock-free, and the inner check under the shared lock stops two racing threads
     * from each assigning their own array.
     */
    public static ParentOptionsResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new ParentOptionsResponse[0]; } }
        return _emptyArray;
    }

    /**
     * Field 1 stays null unless a response was parsed or assigned, so callers must null-check it
     * before reading.
     */
    public app.proto.BaseResponse response;
    public int optionStatus;

    public ParentOptionsResponse() { clear(); }

    public ParentOptionsResponse clear() {
        response = null;
        optionStatus = 0;
        // Setting -1 marks the cached serialized size as stale, so the next size query recomputes
        // it instead of reusing a value from before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Fields at their defaults (null, 0) are not written, so a reader gets the same defaults
        // back. These tests must match computeSerializedSize, or the reserved buffer and the bytes
        // actually written disagree.
        if (response != null) output.writeMessage(1, response);
        if (optionStatus != 0) output.writeInt32(2, optionStatus);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (optionStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, optionStatus);
        return size;
    }

    @Override
    public ParentOptionsResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). An already present response is
                // merged into rather than replaced, so two copies of field 1 on the wire combine.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 16: { this.optionStatus = input.readInt32(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static ParentOptionsResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ParentOptionsResponse(), data);
    }
}
