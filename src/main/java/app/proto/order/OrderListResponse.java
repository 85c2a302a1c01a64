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

/**
 * One page of OrderEvent items, together with a nested BaseResponse (field 1) and a string nextTag
 * (field 3) that is sent only when non-empty.
 */
public final class OrderListResponse extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<OrderListResponse> CREATOR = new ParcelableMessageNanoCreator<OrderListResponse>(OrderListResponse.class);

    private static volatile OrderListResponse[] _emptyArray;
    public static OrderListResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new OrderListResponse[0]; } }
        return _emptyArray;
    }

    public app.proto.BaseResponse response;
    /**
     * Field 2, repeated. clear sets it to the shared empty array, so it starts non-null, and
     * parsing only ever appends to it.
     */
    public OrderEvent[] items;
    public String nextTag;

    public OrderListResponse() { clear(); }

    public OrderListResponse clear() {
        response = null;
        // Uses the shared zero-length array instead of allocating a new one for every cleared
        // message.
        items = OrderEvent.emptyArray();
        nextTag = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        // Each non-null element becomes its own field-2 entry, and null elements are skipped. A
        // receiver may therefore see fewer items than the array length.
        if (items != null) for (int i = 0; i < items.length; i++) { if (items[i] != null) output.writeMessage(2, items[i]); }
        if (nextTag != null && !nextTag.equals("")) output.writeString(3, nextTag);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        // Counts the same non-null elements as writeTo. Each one adds a tag, a length varint and
        // that item's own size.
        if (items != null) for (int i = 0; i < items.length; i++) { if (items[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(2, items[i]); }
        if (nextTag != null && !nextTag.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, nextTag);
        return size;
    }

    @Override
    public OrderListResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 18: {
                    // Counts how many field-2 entries follow back to back, then rewinds the input
                    // so the loop below can read them.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = items == null ? 0 : items.length;
                    OrderEvent[] newArray = new OrderEvent[i + arrayLength];
                    if (i != 0) System.arraycopy(items, 0, newArray, 0, i);
                    // Reads each message, then consumes the next entry's tag. The last message
                    // leaves the following tag for the outer readTag. Example: with 2 items held
                    // and a run of 3 entries, the new array has 5 slots, 2 are copied, and 3 are
                    // read.
                    for (; i < newArray.length - 1; i++) { newArray[i] = new OrderEvent(); input.readMessage(newArray[i]); input.readTag(); }
                    newArray[i] = new OrderEvent(); input.readMessage(newArray[i]);
                    // Each run appends to the existing array. Entries split by other fields still
                    // end up in arrival order.
                    items = newArray;
                    break;
                }
                case 26: { this.nextTag = input.readString(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static OrderListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OrderListResponse(), data);
    }
}
