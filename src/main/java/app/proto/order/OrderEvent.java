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

/** One order of the list: a course order or a goods order. */
public final class OrderEvent extends ParcelableMessageNano {
    /**
     * Lets the event be put into and read back from an Android Parcel.
     */
    public static final android.os.Parcelable.Creator<OrderEvent> CREATOR = new ParcelableMessageNanoCreator<OrderEvent>(OrderEvent.class);

    private static volatile OrderEvent[] _emptyArray;
    public static OrderEvent[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new OrderEvent[0]; } }
        return _emptyArray;
    }

    /**
     * Field 1. Null and "" are both left off the wire and read back as "".
     */
    public String velratorOrderId;
    /**
     * Field 2, an int64 varint written only when non-zero.
     */
    public long createTime;
    public CourseOrder courseOrder;
    public GoodsOrder goodsOrder;
    /**
     * Field 5, an int32 code written only when non-zero. Its meaning is not defined here.
     */
    public int type;

    public OrderEvent() { clear(); }

    /**
     * Both nested orders reset to null and the scalars to zero or "". cachedSize -1 forces the
     * size to be recomputed.
     */
    public OrderEvent clear() {
        velratorOrderId = "";
        createTime = 0L;
        courseOrder = null;
        goodsOrder = null;
        type = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (velratorOrderId != null && !velratorOrderId.equals("")) output.writeString(1, velratorOrderId);
        if (createTime != 0L) output.writeInt64(2, createTime);
        // courseOrder and goodsOrder are written independently of each other, and type is not
        // checked against which of them is set.
        if (courseOrder != null) output.writeMessage(3, courseOrder);
        if (goodsOrder != null) output.writeMessage(4, goodsOrder);
        if (type != 0) output.writeInt32(5, type);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Mirrors writeTo condition for condition. Each nested message adds its tag, a varint
        // length and its own serialized size.
        if (velratorOrderId != null && !velratorOrderId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, velratorOrderId);
        if (createTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(2, createTime);
        if (courseOrder != null) size += CodedOutputByteBufferNano.computeMessageSize(3, courseOrder);
        if (goodsOrder != null) size += CodedOutputByteBufferNano.computeMessageSize(4, goodsOrder);
        if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, type);
        return size;
    }

    @Override
    public OrderEvent mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 10, 26 and 34 are length-delimited fields 1, 3 and 4. Tags 16 and 40 are varint
            // fields 2 and 5.
            switch (tag) {
                case 0: return this;
                case 10: { this.velratorOrderId = input.readString(); break; }
                case 16: { this.createTime = input.readInt64(); break; }
                // An existing nested order is reused, so repeated entries merge, and any
                // field-by-field value set later wins.
                case 26: { if (courseOrder == null) courseOrder = new CourseOrder(); input.readMessage(courseOrder); break; }
                case 34: { if (goodsOrder == null) goodsOrder = new GoodsOrder(); input.readMessage(goodsOrder); break; }
                case 40: { this.type = input.readInt32(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Return the stored reference as is: null when the matching tag never arrived, and the live
     * object otherwise, not a copy.
     */
    public CourseOrder courseOrder() { return courseOrder; }
    public GoodsOrder goodsOrder() { return goodsOrder; }

    /**
     * Builds a fresh event and merges the whole array into it. Invalid bytes throw
     * InvalidProtocolBufferNanoException.
     */
    public static OrderEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OrderEvent(), data);
    }
}
