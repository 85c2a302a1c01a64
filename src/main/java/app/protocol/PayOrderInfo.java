// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** What an order needs paid and how it may be paid. */
public final class PayOrderInfo extends ParcelableMessageNano {
    /**
     * Parcelable creator, so instances can be carried in an Android Parcel.
     */
    public static final android.os.Parcelable.Creator<PayOrderInfo> CREATOR = new ParcelableMessageNanoCreator<PayOrderInfo>(PayOrderInfo.class);

    private static volatile PayOrderInfo[] _emptyArray;
    public static PayOrderInfo[] emptyArray() {
        // Shared zero-length array, created lazily once under the library-wide lock.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new PayOrderInfo[0]; } }
        return _emptyArray;
    }

    /**
     * Common response header; null omits field 1.
     */
    public app.proto.BaseResponse response;
    /**
     * Amounts are doubles and default to 0. A value of 0 (or -0.0, which compares equal) is not
     * written.
     */
    public double allNeedPayAmount;
    public double multipleRemainAmount;
    /**
     * Each flag is written only when true, so false and absent read the same.
     */
    public boolean isMultipleRemainCapped;
    public boolean isCustomRange;
    public double customRangeLimit;
    public boolean isGenerateCombineOrder;
    /**
     * Field 8; null or empty is omitted on write.
     */
    public String combineVelratorOrderId;
    /**
     * Repeated fields 9 and 10. They start as the shared empty array after clear(). Null arrays
     * and null elements are tolerated on write and simply skipped.
     */
    public PayTypeInfo[] collapsedPayType;
    public PayTypeInfo[] uncollapsedPayType;
    /**
     * Nested account details, field 11; null means omitted.
     */
    public BankAccountInfo bankAccountInfo;

    public PayOrderInfo() { clear(); }

    public PayOrderInfo clear() {
        response = null;
        allNeedPayAmount = 0D;
        multipleRemainAmount = 0D;
        isMultipleRemainCapped = false;
        isCustomRange = false;
        customRangeLimit = 0D;
        isGenerateCombineOrder = false;
        combineVelratorOrderId = "";
        // Both lists point at the same shared empty array. Mutation is impossible because it has
        // length 0, and parsing replaces it with a new array rather than writing into it.
        collapsedPayType = PayTypeInfo.emptyArray();
        uncollapsedPayType = PayTypeInfo.emptyArray();
        bankAccountInfo = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        if (allNeedPayAmount != 0D) output.writeDouble(2, allNeedPayAmount);
        if (multipleRemainAmount != 0D) output.writeDouble(3, multipleRemainAmount);
        if (isMultipleRemainCapped) output.writeBool(4, isMultipleRemainCapped);
        if (isCustomRange) output.writeBool(5, isCustomRange);
        if (customRangeLimit != 0D) output.writeDouble(6, customRangeLimit);
        if (isGenerateCombineOrder) output.writeBool(7, isGenerateCombineOrder);
        if (combineVelratorOrderId != null && !combineVelratorOrderId.equals("")) output.writeString(8, combineVelratorOrderId);
        // Each non-null element goes out as its own tag-9 entry, with elements in array order. A
        // null element is silently dropped, so the parsed array on the other side can be shorter.
        if (collapsedPayType != null) for (int i = 0; i < collapsedPayType.length; i++) { if (collapsedPayType[i] != null) output.writeMessage(9, collapsedPayType[i]); }
        if (uncollapsedPayType != null) for (int i = 0; i < uncollapsedPayType.length; i++) { if (uncollapsedPayType[i] != null) output.writeMessage(10, uncollapsedPayType[i]); }
        if (bankAccountInfo != null) output.writeMessage(11, bankAccountInfo);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must count exactly what writeTo emits: the same null checks, the same per-element skips,
        // each element sized with its own tag and length prefix.
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (allNeedPayAmount != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(2, allNeedPayAmount);
        if (multipleRemainAmount != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(3, multipleRemainAmount);
        if (isMultipleRemainCapped) size += CodedOutputByteBufferNano.computeBoolSize(4, isMultipleRemainCapped);
        if (isCustomRange) size += CodedOutputByteBufferNano.computeBoolSize(5, isCustomRange);
        if (customRangeLimit != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(6, customRangeLimit);
        if (isGenerateCombineOrder) size += CodedOutputByteBufferNano.computeBoolSize(7, isGenerateCombineOrder);
        if (combineVelratorOrderId != null && !combineVelratorOrderId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(8, combineVelratorOrderId);
        // Loops over the same elements writeTo writes, so the total stays equal to the bytes
        // produced.
        if (collapsedPayType != null) for (int i = 0; i < collapsedPayType.length; i++) { if (collapsedPayType[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(9, collapsedPayType[i]); }
        if (uncollapsedPayType != null) for (int i = 0; i < uncollapsedPayType.length; i++) { if (uncollapsedPayType[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(10, uncollapsedPayType[i]); }
        if (bankAccountInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(11, bankAccountInfo);
        return size;
    }

    @Override
    public PayOrderInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 merges into an existing header instead of replacing it.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                // Field 2 as a fixed-64 double (2*8+1 = 17); tags 25 and 49 follow the same rule
                // for fields 3 and 6.
                case 17: { this.allNeedPayAmount = input.readDouble(); break; }
                case 25: { this.multipleRemainAmount = input.readDouble(); break; }
                // Tags 32, 40 and 56 are the varint bools for fields 4, 5 and 7; any nonzero value
                // reads as true.
                case 32: { this.isMultipleRemainCapped = input.readBool(); break; }
                case 40: { this.isCustomRange = input.readBool(); break; }
                case 49: { this.customRangeLimit = input.readDouble(); break; }
                case 56: { this.isGenerateCombineOrder = input.readBool(); break; }
                // Tag 66 is field 8, length-delimited (8*8+2).
                case 66: { this.combineVelratorOrderId = input.readString(); break; }
                case 74: {
                    // Counts how many tag-74 entries follow back to back from here, then rewinds
                    // the input, so the whole run is allocated at once.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                    // New elements are appended after any already held, so parsing into a
                    // non-empty instance accumulates entries.
                    int i = collapsedPayType == null ? 0 : collapsedPayType.length;
                    PayTypeInfo[] newArray = new PayTypeInfo[i + arrayLength];
                    if (i != 0) System.arraycopy(collapsedPayType, 0, newArray, 0, i);
                    // Reads every element of the run except the last, consuming the next tag-74
                    // after each one. Example: with 1 existing element and a run of 2, newArray
                    // has length 3, the loop reads index 1, and index 2 is read below.
                    for (; i < newArray.length - 1; i++) { newArray[i] = new PayTypeInfo(); input.readMessage(newArray[i]); input.readTag(); }
                    // The last element is read without consuming a tag, so the outer loop's
                    // readTag picks up whatever field comes next.
                    newArray[i] = new PayTypeInfo(); input.readMessage(newArray[i]);
                    collapsedPayType = newArray;
                    break;
                }
                case 82: {
                    // Same counting and append logic as for field 9, for tag 82 (field 10,
                    // length-delimited, 10*8+2).
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                    int i = uncollapsedPayType == null ? 0 : uncollapsedPayType.length;
                    PayTypeInfo[] newArray = new PayTypeInfo[i + arrayLength];
                    if (i != 0) System.arraycopy(uncollapsedPayType, 0, newArray, 0, i);
                    for (; i < newArray.length - 1; i++) { newArray[i] = new PayTypeInfo(); input.readMessage(newArray[i]); input.readTag(); }
                    // As above, the final element leaves the following tag for the outer loop.
                    newArray[i] = new PayTypeInfo(); input.readMessage(newArray[i]);
                    uncollapsedPayType = newArray;
                    break;
                }
                // Tag 90 is field 11 (11*8+2). A second occurrence merges into the existing
                // BankAccountInfo rather than replacing it.
                case 90: { if (bankAccountInfo == null) bankAccountInfo = new BankAccountInfo(); input.readMessage(bankAccountInfo); break; }
                default:
                    // Unknown fields are skipped; parsing stops only if the library cannot
                    // continue.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a new instance; malformed input throws
     * InvalidProtocolBufferNanoException.
     */
    public static PayOrderInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PayOrderInfo(), data);
    }
}
