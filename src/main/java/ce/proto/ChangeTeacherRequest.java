// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package ce.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/**
 * Request carrying one order id as string field 1.
 */
public final class ChangeTeacherRequest extends ParcelableMessageNano {
    /**
     * Creator for passing the request through a Parcel.
     */
    public static final android.os.Parcelable.Creator<ChangeTeacherRequest> CREATOR = new ParcelableMessageNanoCreator<ChangeTeacherRequest>(ChangeTeacherRequest.class);

    private static volatile ChangeTeacherRequest[] _emptyArray;
    /**
     * Lazily creates a single shared empty array under the library lock.
     */
    public static ChangeTeacherRequest[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new ChangeTeacherRequest[0]; } }
        return _emptyArray;
    }

    public String orderId;

    public ChangeTeacherRequest() { clear(); }

    /**
     * cachedSize -1 forces the size to be measured again on the next serialization.
     */
    public ChangeTeacherRequest clear() {
        orderId = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // An empty or null order id writes nothing, so the message serializes to zero bytes.
        if (orderId != null && !orderId.equals("")) output.writeString(1, orderId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Adds the tag, length prefix and UTF-8 bytes of the id when it is written.
        if (orderId != null && !orderId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, orderId);
        return size;
    }

    @Override
    public ChangeTeacherRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Reads tags until 0, which marks the end of input.
            switch (tag) {
                case 0: return this;
                // 10 is field 1 with length-delimited wire type 2.
                case 10: { this.orderId = input.readString(); break; }
                default:
                    // Unknown fields are skipped; an end-group tag stops the loop.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a full byte array into a new request.
     */
    public static ChangeTeacherRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ChangeTeacherRequest(), data);
    }
}
