// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.proto.adjust;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/**
 * Two string fields, 1 and 2, are each written only when non-empty, so an empty id and an absent
 * one look the same to a receiver.
 */
public final class AdjustParams extends ParcelableMessageNano {
    /**
     * Moves the message through a Parcel as its serialized bytes.
     */
    public static final android.os.Parcelable.Creator<AdjustParams> CREATOR = new ParcelableMessageNanoCreator<AdjustParams>(AdjustParams.class);

    private static volatile AdjustParams[] _emptyArray;
    public static AdjustParams[] emptyArray() {
        // Double-checked creation under the shared library lock, with the volatile field, hands
        // every caller the same zero-length array.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new AdjustParams[0]; } }
        return _emptyArray;
    }

    public String studentId;
    public String orderCourseId;

    public AdjustParams() { clear(); }

    public AdjustParams clear() {
        studentId = "";
        orderCourseId = "";
        // -1 means the serialized size is unknown and will be computed afresh.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // The null check means a null studentId is left out rather than failing the write;
        // orderCourseId is treated the same way.
        if (studentId != null && !studentId.equals("")) output.writeString(1, studentId);
        if (orderCourseId != null && !orderCourseId.equals("")) output.writeString(2, orderCourseId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must mirror writeTo's conditions, since this value becomes the length prefix whenever
        // the message is nested.
        int size = super.computeSerializedSize();
        if (studentId != null && !studentId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, studentId);
        if (orderCourseId != null && !orderCourseId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, orderCourseId);
        return size;
    }

    @Override
    public AdjustParams mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // 0 from readTag marks the end of the input.
                case 0: return this;
                case 10: { this.studentId = input.readString(); break; }
                // 18 = (2 << 3) | 2: field 2, length-delimited. A repeated occurrence overwrites
                // the earlier value.
                case 18: { this.orderCourseId = input.readString(); break; }
                default:
                    // Unknown fields are skipped and not kept; an end-group tag stops the parse.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException for malformed bytes. Empty input leaves both ids
     * as "".
     */
    public static AdjustParams parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AdjustParams(), data);
    }
}
