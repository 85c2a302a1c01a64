// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.proto.order;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** Asks for one class-hour order's detail (ApiUrl.CLASS_HOUR_V2_ORDER_DETAIL). */
public final class ClassHourOrderDetailRequest extends ParcelableMessageNano {
    /**
     * Lets the request cross a Parcel as its serialized bytes.
     */
    public static final android.os.Parcelable.Creator<ClassHourOrderDetailRequest> CREATOR = new ParcelableMessageNanoCreator<ClassHourOrderDetailRequest>(ClassHourOrderDetailRequest.class);

    private static volatile ClassHourOrderDetailRequest[] _emptyArray;
    public static ClassHourOrderDetailRequest[] emptyArray() {
        // Double-checked under the shared library lock, so all callers share one zero-length
        // array.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new ClassHourOrderDetailRequest[0]; } }
        return _emptyArray;
    }

    /**
     * The only field, wire field 1. It is sent only when non-empty, so an empty id produces an
     * empty message.
     */
    public String velratorOrderId;

    public ClassHourOrderDetailRequest() { clear(); }

    public ClassHourOrderDetailRequest clear() {
        velratorOrderId = "";
        // -1 forces the size to be computed afresh.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Null and "" are both left out, so neither gets as far as writeString.
        if (velratorOrderId != null && !velratorOrderId.equals("")) output.writeString(1, velratorOrderId);
        // Keeps any base-class output, which super.computeSerializedSize also counts.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must match writeTo's condition; a one-character id adds 3 bytes, one each for tag,
        // length and character.
        if (velratorOrderId != null && !velratorOrderId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, velratorOrderId);
        return size;
    }

    @Override
    public ClassHourOrderDetailRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // 0 signals the end of the input.
                case 0: return this;
                // 10 = (1 << 3) | 2: field 1, length-delimited. A repeated occurrence keeps the
                // last value.
                case 10: { this.velratorOrderId = input.readString(); break; }
                default:
                    // Unknown fields are skipped and not kept.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException on malformed bytes. Empty input leaves
     * velratorOrderId as "".
     */
    public static ClassHourOrderDetailRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClassHourOrderDetailRequest(), data);
    }
}
