// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.proto.wallet;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** Answer to a transfer cancel: closed or not. */
public final class TransferCloseResponse extends ParcelableMessageNano {
    /**
     * Parcelable creator, so instances can be carried in an Android Parcel.
     */
    public static final android.os.Parcelable.Creator<TransferCloseResponse> CREATOR = new ParcelableMessageNanoCreator<TransferCloseResponse>(TransferCloseResponse.class);

    private static volatile TransferCloseResponse[] _emptyArray;
    public static TransferCloseResponse[] emptyArray() {
        // Lazily created, shared zero-length array, guarded by a double check on the volatile
        // field.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new TransferCloseResponse[0]; } }
        return _emptyArray;
    }

    /**
     * Common response header; a null value omits field 1 on write.
     */
    public app.proto.BaseResponse response;
    /**
     * Field 2; false is the default and is never written, so a reader sees an absent field and a
     * false one the same way.
     */
    public boolean closed;

    public TransferCloseResponse() { clear(); }

    public TransferCloseResponse clear() {
        response = null;
        closed = false;
        // -1 invalidates any size cached before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        // A bool costs one tag byte plus one value byte when true. computeSerializedSize counts it
        // under the same condition.
        if (closed) output.writeBool(2, closed);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (closed) size += CodedOutputByteBufferNano.computeBoolSize(2, closed);
        return size;
    }

    @Override
    public TransferCloseResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 (field 1, length-delimited) merges into an existing header instead of
                // replacing it, so two header fields combine.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                // Tag 16 is field 2 as a varint; readBool treats any nonzero value as true.
                case 16: { this.closed = input.readBool(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array; invalid input throws InvalidProtocolBufferNanoException.
     */
    public static TransferCloseResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TransferCloseResponse(), data);
    }
}
