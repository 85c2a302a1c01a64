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
 * A course order as fields 1 to 9: a title, two doubles, four int32 values, an optional nested
 * payment and an int64 id.
 */
public final class CourseOrder extends ParcelableMessageNano {
    /**
     * Lets Android rebuild the message from a Parcel, so it can be passed inside Intents or
     * Bundles.
     */
    public static final android.os.Parcelable.Creator<CourseOrder> CREATOR = new ParcelableMessageNanoCreator<CourseOrder>(CourseOrder.class);

    private static volatile CourseOrder[] _emptyArray;
    public static CourseOrder[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new CourseOrder[0]; } }
        return _emptyArray;
    }

    public String title;
    public double price;
    public double preSalePrice;
    public int classHours;
    public int giftClassHours;
    public int contractType;
    public int status;
    public app.proto.pay.OrderPayment payment;
    public long id;

    public CourseOrder() { clear(); }

    /**
     * Every field goes back to its protobuf default. payment becomes null rather than an empty
     * message, so callers must null-check it after parsing.
     */
    public CourseOrder clear() {
        title = "";
        price = 0D;
        preSalePrice = 0D;
        classHours = 0;
        giftClassHours = 0;
        contractType = 0;
        status = 0;
        payment = null;
        id = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (title != null && !title.equals("")) output.writeString(1, title);
        // The check compares with 0D, so 0.0 and -0.0 are both omitted, while NaN is written. A
        // receiver cannot tell an omitted price from a real zero.
        if (price != 0D) output.writeDouble(2, price);
        if (preSalePrice != 0D) output.writeDouble(3, preSalePrice);
        // int32 values go out as varints. A negative value costs ten bytes, because it is
        // sign-extended to 64 bits before encoding.
        if (classHours != 0) output.writeInt32(4, classHours);
        if (giftClassHours != 0) output.writeInt32(5, giftClassHours);
        if (contractType != 0) output.writeInt32(6, contractType);
        if (status != 0) output.writeInt32(7, status);
        // Written as tag, then length, then body. The length comes from the payment's own computed
        // size, which is why the write path and the size path must agree field by field.
        if (payment != null) output.writeMessage(8, payment);
        if (id != 0L) output.writeInt64(9, id);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (title != null && !title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, title);
        if (price != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(2, price);
        if (preSalePrice != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(3, preSalePrice);
        if (classHours != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, classHours);
        if (giftClassHours != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, giftClassHours);
        if (contractType != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, contractType);
        if (status != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, status);
        if (payment != null) size += CodedOutputByteBufferNano.computeMessageSize(8, payment);
        if (id != 0L) size += CodedOutputByteBufferNano.computeInt64Size(9, id);
        return size;
    }

    @Override
    public CourseOrder mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { this.title = input.readString(); break; }
                // Tag 17 is field 2 with wire type 1 (fixed 64-bit), and 25 is field 3 the same
                // way. A double that arrives with another wire type falls to the default branch
                // and is skipped.
                case 17: { this.price = input.readDouble(); break; }
                case 25: { this.preSalePrice = input.readDouble(); break; }
                case 32: { this.classHours = input.readInt32(); break; }
                case 40: { this.giftClassHours = input.readInt32(); break; }
                case 48: { this.contractType = input.readInt32(); break; }
                case 56: { this.status = input.readInt32(); break; }
                // A second payment entry merges into the existing object instead of replacing it.
                // Later non-default values win field by field.
                case 66: { if (payment == null) payment = new app.proto.pay.OrderPayment(); input.readMessage(payment); break; }
                // Tag 72 is field 9 as a varint, read into a long so the id keeps its full 64-bit
                // range.
                case 72: { this.id = input.readInt64(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static CourseOrder parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CourseOrder(), data);
    }
}
