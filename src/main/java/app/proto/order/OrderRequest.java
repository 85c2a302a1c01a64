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

/** A page of the student's orders after tag. */
public final class OrderRequest extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<OrderRequest> CREATOR = new ParcelableMessageNanoCreator<OrderRequest>(OrderRequest.class);

    private static volatile OrderRequest[] _emptyArray;
    public static OrderRequest[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new OrderRequest[0]; } }
        return _emptyArray;
    }

    /**
     * Field 1, sent only when non-empty.
     */
    public String studentId;
    /**
     * Field 2, the paging marker. Inside mergeFrom, a local variable of the same name holds the
     * wire tag, so this field must be reached as this.tag there.
     */
    public String tag;
    /**
     * Field 3. A count of 0 is not sent.
     */
    public int count;
    /**
     * Fields 4 and 5 are repeated int32 values. Both default to the library's shared empty int
     * array.
     */
    public int[] order;
    public int[] status;

    public OrderRequest() { clear(); }

    public OrderRequest clear() {
        studentId = "";
        tag = "";
        count = 0;
        order = com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
        status = com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (studentId != null && !studentId.equals("")) output.writeString(1, studentId);
        if (tag != null && !tag.equals("")) output.writeString(2, tag);
        if (count != 0) output.writeInt32(3, count);
        // Every element, including zero, goes out as its own tag-32 or tag-40 entry. This is the
        // unpacked form, and mergeFrom also accepts the packed form.
        if (order != null) for (int i = 0; i < order.length; i++) { output.writeInt32(4, order[i]); }
        if (status != null) for (int i = 0; i < status.length; i++) { output.writeInt32(5, status[i]); }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (studentId != null && !studentId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, studentId);
        if (tag != null && !tag.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, tag);
        if (count != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, count);
        // Each element costs one tag byte plus its varint length. A negative element costs ten
        // bytes.
        if (order != null) for (int i = 0; i < order.length; i++) { size += CodedOutputByteBufferNano.computeInt32Size(4, order[i]); }
        if (status != null) for (int i = 0; i < status.length; i++) { size += CodedOutputByteBufferNano.computeInt32Size(5, status[i]); }
        return size;
    }

    @Override
    public OrderRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { this.studentId = input.readString(); break; }
                // A field-2 entry overwrites the stored tag.
                case 18: { this.tag = input.readString(); break; }
                case 24: { this.count = input.readInt32(); break; }
                case 32: {
                    // Unpacked run of field 4: counts the consecutive tag-32 entries, then rewinds
                    // so they can be read.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                    int i = order == null ? 0 : order.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) System.arraycopy(order, 0, newArray, 0, i);
                    // Reads a value, then swallows the tag of the next entry in the run. The final
                    // value leaves the next tag for the outer loop. Example: with 1 value held and
                    // 2 arriving, the array grows to 3.
                    for (; i < newArray.length - 1; i++) { newArray[i] = input.readInt32(); input.readTag(); }
                    newArray[i] = input.readInt32();
                    order = newArray;
                    break;
                }
                case 34: {
                    // Tag 34 is field 4 in packed form. A length varint precedes the values, and
                    // pushLimit keeps the reads inside that length.
                    int limit = input.pushLimit(input.readRawVarint32());
                    int startPos = input.getPosition(); int arrayLength = 0;
                    // Varints vary in width, so this first pass decodes them only to count them.
                    // Example: values 1 and 300 take 1 and 2 bytes, a length of 3, giving
                    // arrayLength 2.
                    while (input.getBytesUntilLimit() > 0) { input.readInt32(); arrayLength++; }
                    // Goes back to the first value so the second pass can decode the values into
                    // the array.
                    input.rewindToPosition(startPos);
                    int i = order == null ? 0 : order.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) System.arraycopy(order, 0, newArray, 0, i);
                    for (; i < newArray.length; i++) newArray[i] = input.readInt32();
                    order = newArray;
                    // Restores the outer limit so the rest of the message can be read.
                    input.popLimit(limit);
                    break;
                }
                case 40: {
                    // Field 5 uses the same unpacked handling as field 4, applied to status.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
                    int i = status == null ? 0 : status.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) System.arraycopy(status, 0, newArray, 0, i);
                    for (; i < newArray.length - 1; i++) { newArray[i] = input.readInt32(); input.readTag(); }
                    newArray[i] = input.readInt32();
                    status = newArray;
                    break;
                }
                case 42: {
                    // Tag 42 is field 5 in packed form. It counts the values, rewinds, then
                    // appends them after the existing status values.
                    int limit = input.pushLimit(input.readRawVarint32());
                    int startPos = input.getPosition(); int arrayLength = 0;
                    while (input.getBytesUntilLimit() > 0) { input.readInt32(); arrayLength++; }
                    input.rewindToPosition(startPos);
                    int i = status == null ? 0 : status.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) System.arraycopy(status, 0, newArray, 0, i);
                    for (; i < newArray.length; i++) newArray[i] = input.readInt32();
                    status = newArray;
                    input.popLimit(limit);
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh request.
     */
    public static OrderRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OrderRequest(), data);
    }
}
