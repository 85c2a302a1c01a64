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

/**
 * Refund answer: the common head, an AmountInfo for the actual amount, a double amount, a creation
 * time, and two repeated lists, coupons and process steps. Repeated fields are arrays that parsing
 * grows by appending, never by replacing.
 */
public final class BackwardRefundResponse extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<BackwardRefundResponse> CREATOR = new ParcelableMessageNanoCreator<BackwardRefundResponse>(BackwardRefundResponse.class);

    /**
     * Lazily created shared zero-length array; other messages use it as the default for a repeated
     * field of this type.
     */
    private static volatile BackwardRefundResponse[] _emptyArray;
    public static BackwardRefundResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new BackwardRefundResponse[0]; } }
        return _emptyArray;
    }

    public app.proto.BaseResponse response;
    public AmountInfo actualAmount;
    public double amount;
    public CouponInfo[] coupons;
    public long createTime;
    public RefundProcessItem[] processItems;

    public BackwardRefundResponse() { clear(); }

    /**
     * Repeated fields reset to the shared empty arrays, so after clear() they are empty, not null;
     * cachedSize -1 forces a fresh size computation.
     */
    public BackwardRefundResponse clear() {
        response = null;
        actualAmount = null;
        amount = 0D;
        // The shared empty array has no slots, so handing it to several instances is harmless.
        coupons = CouponInfo.emptyArray();
        createTime = 0L;
        processItems = RefundProcessItem.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        if (actualAmount != null) output.writeMessage(2, actualAmount);
        if (amount != 0D) output.writeDouble(3, amount);
        // Each non-null element becomes its own field-4 entry. Null slots are skipped without
        // error, so they do not survive a round trip, and the list comes back shorter.
        if (coupons != null) for (int i = 0; i < coupons.length; i++) { if (coupons[i] != null) output.writeMessage(4, coupons[i]); }
        if (createTime != 0L) output.writeInt64(5, createTime);
        // The same per-element rule applies to process items under field 6.
        if (processItems != null) for (int i = 0; i < processItems.length; i++) { if (processItems[i] != null) output.writeMessage(6, processItems[i]); }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (actualAmount != null) size += CodedOutputByteBufferNano.computeMessageSize(2, actualAmount);
        if (amount != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(3, amount);
        // Sizes each element as tag plus length prefix plus body, skipping null slots exactly as
        // writeTo does; the two loops must stay in step or the length prefixes will be wrong.
        if (coupons != null) for (int i = 0; i < coupons.length; i++) { if (coupons[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(4, coupons[i]); }
        if (createTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(5, createTime);
        if (processItems != null) for (int i = 0; i < processItems.length; i++) { if (processItems[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(6, processItems[i]); }
        return size;
    }

    @Override
    public BackwardRefundResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                // 18 is field 2 length-delimited; a present actualAmount is merged into, not
                // replaced.
                case 18: { if (actualAmount == null) actualAmount = new AmountInfo(); input.readMessage(actualAmount); break; }
                // 25 is field 3 as fixed64, the 8-byte encoding of a double.
                case 25: { this.amount = input.readDouble(); break; }
                // 34 is field 4 length-delimited; each coupon arrives as its own tagged entry.
                case 34: {
                    // Counts how many field-34 entries follow back to back, starting with the
                    // current one, and leaves the input position where it was.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = coupons == null ? 0 : coupons.length;
                    // Appends to any coupons already present. For example, 2 existing coupons and
                    // 3 consecutive entries give an array of 5, with new messages at indexes 2, 3
                    // and 4.
                    CouponInfo[] newArray = new CouponInfo[i + arrayLength];
                    if (i != 0) System.arraycopy(coupons, 0, newArray, 0, i);
                    // Every element but the last reads its body and then consumes the next tag,
                    // which is known to be 34. In the example, indexes 2 and 3 are read here.
                    for (; i < newArray.length - 1; i++) { newArray[i] = new CouponInfo(); input.readMessage(newArray[i]); input.readTag(); }
                    // The last element, index 4 in the example, is read without consuming a tag,
                    // so the outer readTag sees whatever field follows. Field-4 entries that come
                    // later, not adjacent, append again through this same case.
                    newArray[i] = new CouponInfo(); input.readMessage(newArray[i]);
                    coupons = newArray;
                    break;
                }
                case 40: { this.createTime = input.readInt64(); break; }
                // 50 is field 6 length-delimited; process items are collected with the same count,
                // append and read-ahead steps as coupons.
                case 50: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int i = processItems == null ? 0 : processItems.length;
                    RefundProcessItem[] newArray = new RefundProcessItem[i + arrayLength];
                    if (i != 0) System.arraycopy(processItems, 0, newArray, 0, i);
                    for (; i < newArray.length - 1; i++) { newArray[i] = new RefundProcessItem(); input.readMessage(newArray[i]); input.readTag(); }
                    newArray[i] = new RefundProcessItem(); input.readMessage(newArray[i]);
                    processItems = newArray;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static BackwardRefundResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BackwardRefundResponse(), data);
    }
}
