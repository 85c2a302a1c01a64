// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.proto.pay;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** A pre-sale order's two payments: stage 1 deposit, stage 2 balance. */
public final class OrderPayment extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<OrderPayment> CREATOR = new ParcelableMessageNanoCreator<OrderPayment>(OrderPayment.class);

    private static volatile OrderPayment[] _emptyArray;
    public static OrderPayment[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new OrderPayment[0]; } }
        return _emptyArray;
    }

    /**
     * Field 1, an int32 varint. Each stage's meaning comes from the class comment above.
     */
    public int stage;
    /**
     * Field 2, a double sent as fixed 64-bit only when it is not 0 or -0. balanceAmount (field 4)
     * follows the same rule.
     */
    public double depositAmount;
    /**
     * Field 3, an int64 varint. depositDeadline and both balance times are sent only when
     * non-zero.
     */
    public long depositDeadline;
    public double balanceAmount;
    public long balanceStartTime;
    public long balanceDeadline;

    public OrderPayment() { clear(); }

    /**
     * Resets the stage, both amounts and the three times to zero, and marks cachedSize stale with
     * -1.
     */
    public OrderPayment clear() {
        stage = 0;
        depositAmount = 0D;
        depositDeadline = 0L;
        balanceAmount = 0D;
        balanceStartTime = 0L;
        balanceDeadline = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Fields go out in field-number order. A payment with every field at zero writes nothing
        // beyond what the superclass adds.
        if (stage != 0) output.writeInt32(1, stage);
        if (depositAmount != 0D) output.writeDouble(2, depositAmount);
        if (depositDeadline != 0L) output.writeInt64(3, depositDeadline);
        if (balanceAmount != 0D) output.writeDouble(4, balanceAmount);
        if (balanceStartTime != 0L) output.writeInt64(5, balanceStartTime);
        if (balanceDeadline != 0L) output.writeInt64(6, balanceDeadline);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each double adds a tag byte plus 8 bytes. Each int64 adds a tag byte plus a varint of up
        // to 10 bytes. The conditions must match writeTo one for one.
        if (stage != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, stage);
        if (depositAmount != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(2, depositAmount);
        if (depositDeadline != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, depositDeadline);
        if (balanceAmount != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(4, balanceAmount);
        if (balanceStartTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(5, balanceStartTime);
        if (balanceDeadline != 0L) size += CodedOutputByteBufferNano.computeInt64Size(6, balanceDeadline);
        return size;
    }

    @Override
    public OrderPayment mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 8 is field 1 as a varint. 17 and 33 are fields 2 and 4 as fixed 64-bit values.
            // 24, 40 and 48 are fields 3, 5 and 6 as varints.
            switch (tag) {
                case 0: return this;
                case 8: { this.stage = input.readInt32(); break; }
                case 17: { this.depositAmount = input.readDouble(); break; }
                case 24: { this.depositDeadline = input.readInt64(); break; }
                case 33: { this.balanceAmount = input.readDouble(); break; }
                case 40: { this.balanceStartTime = input.readInt64(); break; }
                case 48: { this.balanceDeadline = input.readInt64(); break; }
                default:
                    // A tag with a known field number but the wrong wire type also lands here. It
                    // is skipped like any unknown field.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array into a new payment. Truncated or malformed bytes throw
     * InvalidProtocolBufferNanoException.
     */
    public static OrderPayment parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OrderPayment(), data);
    }
}
