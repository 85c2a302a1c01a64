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

/** An answer carrying one number (e.g. a created id). */
public final class SimpleLongResponse extends ParcelableMessageNano {
    /**
     * Lets the answer be passed in a Parcel as its serialized bytes.
     */
    public static final android.os.Parcelable.Creator<SimpleLongResponse> CREATOR = new ParcelableMessageNanoCreator<SimpleLongResponse>(SimpleLongResponse.class);

    private static volatile SimpleLongResponse[] _emptyArray;
    public static SimpleLongResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new SimpleLongResponse[0]; } }
        return _emptyArray;
    }

    /**
     * Field 1 stays null unless it arrived, so null-check it before reading.
     */
    public app.proto.BaseResponse response;
    /**
     * A value of 0 is never written, so 0 and an absent value read back the same.
     */
    public long value;

    public SimpleLongResponse() { clear(); }

    public SimpleLongResponse clear() {
        response = null;
        value = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        // Sent as an int64 varint, so a negative value takes 10 bytes.
        if (value != 0L) output.writeInt64(2, value);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        // For example, value 300 needs 9 bits, so 2 varint bytes plus 1 tag byte gives 3; value -1
        // gives 11.
        if (value != 0L) size += CodedOutputByteBufferNano.computeInt64Size(2, value);
        return size;
    }

    @Override
    public SimpleLongResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 merges into any existing response rather than replacing it. Tag 16 is
                // field 2 as a varint, and its last occurrence wins.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 16: { this.value = input.readInt64(); break; }
                default:
                    // Unknown fields are skipped; an end-group tag stops the parse.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Builds a fresh message from the bytes; throws on malformed input.
     */
    public static SimpleLongResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SimpleLongResponse(), data);
    }
}
