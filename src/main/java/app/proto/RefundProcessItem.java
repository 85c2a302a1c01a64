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

/** One step of a refund. */
public final class RefundProcessItem extends ParcelableMessageNano {
    /**
     * Lets one step be passed in a Parcel as its serialized bytes.
     */
    public static final android.os.Parcelable.Creator<RefundProcessItem> CREATOR = new ParcelableMessageNanoCreator<RefundProcessItem>(RefundProcessItem.class);

    private static volatile RefundProcessItem[] _emptyArray;
    public static RefundProcessItem[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new RefundProcessItem[0]; } }
        return _emptyArray;
    }

    /**
     * The int64 times and int32 codes are sent as varints. Small positive values take few bytes,
     * while any negative value takes 10.
     */
    public long applyTime;
    public double arrivalAmount;
    public long finishTime;
    /**
     * Both strings start as "" rather than null, so readers can call methods on them without a
     * null check unless code assigns null.
     */
    public String processMessage;
    public int refundWhere;
    public int status;
    public String tip;

    public RefundProcessItem() { clear(); }

    public RefundProcessItem clear() {
        applyTime = 0L;
        arrivalAmount = 0D;
        finishTime = 0L;
        processMessage = "";
        refundWhere = 0;
        status = 0;
        tip = "";
        // Invalidates the cached size so a reused, cleared instance is measured afresh.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Writes fields 1 through 7 in number order, each only when non-default. For example,
        // status -1 costs 1 tag byte plus 10 varint bytes, 11 in all, while status 0 costs
        // nothing.
        if (applyTime != 0L) output.writeInt64(1, applyTime);
        if (arrivalAmount != 0D) output.writeDouble(2, arrivalAmount);
        if (finishTime != 0L) output.writeInt64(3, finishTime);
        if (processMessage != null && !processMessage.equals("")) output.writeString(4, processMessage);
        if (refundWhere != 0) output.writeInt32(5, refundWhere);
        if (status != 0) output.writeInt32(6, status);
        if (tip != null && !tip.equals("")) output.writeString(7, tip);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must mirror writeTo exactly. For example, applyTime 1000 needs 10 bits, so 2 varint
        // bytes plus 1 tag byte gives 3.
        if (applyTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, applyTime);
        if (arrivalAmount != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(2, arrivalAmount);
        if (finishTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, finishTime);
        if (processMessage != null && !processMessage.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, processMessage);
        if (refundWhere != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, refundWhere);
        if (status != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, status);
        if (tip != null && !tip.equals("")) size += CodedOutputByteBufferNano.computeStringSize(7, tip);
        return size;
    }

    @Override
    public RefundProcessItem mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // A tag is field << 3 | wire type. So 8 is field 1 as a varint, 17 is field 2
                // fixed 64-bit, and 24 is field 3; the strings use type 2, giving 34 for field 4
                // and 58 for field 7.
                case 8: { this.applyTime = input.readInt64(); break; }
                case 17: { this.arrivalAmount = input.readDouble(); break; }
                case 24: { this.finishTime = input.readInt64(); break; }
                case 34: { this.processMessage = input.readString(); break; }
                case 40: { this.refundWhere = input.readInt32(); break; }
                // refundWhere and status keep whatever int arrives, with no range check, so
                // callers see any code the sender uses.
                case 48: { this.status = input.readInt32(); break; }
                case 58: { this.tip = input.readString(); break; }
                default:
                    // Skips fields this class does not know so extra data does not break parsing;
                    // stops on an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static RefundProcessItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RefundProcessItem(), data);
    }
}
