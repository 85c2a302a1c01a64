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

/** A coupon (voucher): used or returned with a withdrawal, or listed in the wallet. */
public final class CouponInfo extends ParcelableMessageNano {
    /**
     * Android Parcelable creator, so a coupon can be passed in a Parcel.
     */
    public static final android.os.Parcelable.Creator<CouponInfo> CREATOR = new ParcelableMessageNanoCreator<CouponInfo>(CouponInfo.class);

    private static volatile CouponInfo[] _emptyArray;
    /**
     * One shared zero-length array, built lazily; other messages use it as their default for
     * coupon lists.
     */
    public static CouponInfo[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new CouponInfo[0]; } }
        return _emptyArray;
    }

    /**
     * The nine fields use numbers 1 to 9; the scalar ones are omitted at their defaults, and rules
     * is the only repeated field.
     */
    public int type;
    public String description;
    public String ruleText;
    public double amount;
    public String title;
    public int count;
    public long endTime;
    public ce.model.CouponRule[] rules;
    public boolean advanceUsePermitted;

    public CouponInfo() { clear(); }

    /**
     * Strings become "", numbers 0, the flag false, and rules the shared empty array, so no field
     * is null after clear(); cachedSize -1 forces a recount.
     */
    public CouponInfo clear() {
        type = 0;
        description = "";
        ruleText = "";
        amount = 0D;
        title = "";
        count = 0;
        endTime = 0L;
        rules = ce.model.CouponRule.emptyArray();
        advanceUsePermitted = false;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (type != 0) output.writeInt32(1, type);
        if (description != null && !description.equals("")) output.writeString(2, description);
        if (ruleText != null && !ruleText.equals("")) output.writeString(3, ruleText);
        // Compared with ==, so a -0.0 amount is dropped and reads back as 0.0, while NaN is
        // written.
        if (amount != 0D) output.writeDouble(4, amount);
        if (title != null && !title.equals("")) output.writeString(5, title);
        if (count != 0) output.writeInt32(6, count);
        // A negative endTime is written as a 10-byte varint.
        if (endTime != 0L) output.writeInt64(7, endTime);
        // Each non-null rule becomes its own field-8 entry; null slots are skipped and shorten the
        // list on a round trip.
        if (rules != null) for (int i = 0; i < rules.length; i++) { if (rules[i] != null) output.writeMessage(8, rules[i]); }
        // Only true is written; false is the default.
        if (advanceUsePermitted) output.writeBool(9, advanceUsePermitted);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Adds the same fields, under the same conditions, as writeTo. This matters because a
        // coupon nested in a list is written with this size as its length prefix.
        int size = super.computeSerializedSize();
        if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        if (description != null && !description.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, description);
        if (ruleText != null && !ruleText.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, ruleText);
        if (amount != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(4, amount);
        if (title != null && !title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, title);
        if (count != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, count);
        if (endTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(7, endTime);
        // Each rule adds its tag, its length prefix and its body size, skipping null slots as
        // writeTo does.
        if (rules != null) for (int i = 0; i < rules.length; i++) { if (rules[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(8, rules[i]); }
        if (advanceUsePermitted) size += CodedOutputByteBufferNano.computeBoolSize(9, advanceUsePermitted);
        return size;
    }

    @Override
    public CouponInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tags follow (field << 3) | wire type: 8 is field 1 varint, 18, 26 and 42 are
                // string fields 2, 3 and 5, 33 is field 4 fixed64, 48 and 56 are varint fields 6
                // and 7, 66 is field 8 length-delimited, and 72 is field 9 varint.
                case 8: { this.type = input.readInt32(); break; }
                case 18: { this.description = input.readString(); break; }
                case 26: { this.ruleText = input.readString(); break; }
                case 33: { this.amount = input.readDouble(); break; }
                case 42: { this.title = input.readString(); break; }
                case 48: { this.count = input.readInt32(); break; }
                case 56: { this.endTime = input.readInt64(); break; }
                // Collects a run of consecutive field-8 entries in one step and appends them to
                // any rules already present.
                case 66: {
                    // Counts the back-to-back field-8 entries starting at the current one, without
                    // moving the input position.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                    int i = rules == null ? 0 : rules.length;
                    // For example, 1 existing rule and 2 consecutive entries give an array of 3,
                    // with new rules at indexes 1 and 2.
                    ce.model.CouponRule[] newArray = new ce.model.CouponRule[i + arrayLength];
                    if (i != 0) System.arraycopy(rules, 0, newArray, 0, i);
                    // Each rule before the last consumes the following tag, which is known to be
                    // 66; in the example this covers index 1 only.
                    for (; i < newArray.length - 1; i++) { newArray[i] = new ce.model.CouponRule(); input.readMessage(newArray[i]); input.readTag(); }
                    // The last rule is read without consuming a tag, so the outer readTag picks up
                    // the next field.
                    newArray[i] = new ce.model.CouponRule(); input.readMessage(newArray[i]);
                    rules = newArray;
                    break;
                }
                // Any non-zero varint reads as true.
                case 72: { this.advanceUsePermitted = input.readBool(); break; }
                default:
                    // Unknown fields are skipped and lost; an end-group tag ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Builds a new coupon from the whole array; throws InvalidProtocolBufferNanoException on
     * malformed input.
     */
    public static CouponInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CouponInfo(), data);
    }
}
