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

/** A withdrawal's state. */
public final class WithDrawDetailResponse extends ParcelableMessageNano {
    /**
     * Allows the response to be passed in a Parcel through the nano creator for this class.
     */
    public static final android.os.Parcelable.Creator<WithDrawDetailResponse> CREATOR = new ParcelableMessageNanoCreator<WithDrawDetailResponse>(WithDrawDetailResponse.class);

    private static volatile WithDrawDetailResponse[] _emptyArray;
    /**
     * Lazily creates a shared zero-length array under InternalNano.LAZY_INIT_LOCK. The volatile
     * field publishes it to other threads.
     */
    public static WithDrawDetailResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new WithDrawDetailResponse[0]; } }
        return _emptyArray;
    }

    /**
     * response, actualAmount and channelInfo are null until set or read. The numbers start at 0
     * and the strings at "".
     */
    public app.proto.BaseResponse response;
    public AmountInfo actualAmount;
    public double amount;
    public long arrivalTime;
    public ChannelInfo channelInfo;
    /**
     * Starts as the shared CouponInfo.emptyArray() rather than null. Reading field 6 replaces it
     * with a new array.
     */
    public CouponInfo[] coupons;
    public long createTime;
    public String failMessage;
    public String processMessage;
    public int status;

    public WithDrawDetailResponse() { clear(); }

    public WithDrawDetailResponse clear() {
        response = null;
        actualAmount = null;
        amount = 0D;
        arrivalTime = 0L;
        channelInfo = null;
        // Using the shared empty array keeps coupons non-null, so a loop over it needs no null
        // check right after clear.
        coupons = CouponInfo.emptyArray();
        createTime = 0L;
        failMessage = "";
        processMessage = "";
        status = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        if (actualAmount != null) output.writeMessage(2, actualAmount);
        // A fixed 8-byte double. 0 and -0.0 are both left out, so a zero amount is absent from the
        // bytes.
        if (amount != 0D) output.writeDouble(3, amount);
        // arrivalTime and createTime are int64 varints, written only when nonzero.
        if (arrivalTime != 0L) output.writeInt64(4, arrivalTime);
        if (channelInfo != null) output.writeMessage(5, channelInfo);
        // Each non-null coupon becomes its own field-6 entry. Null slots are skipped rather than
        // written as empty messages.
        if (coupons != null) for (int i = 0; i < coupons.length; i++) { if (coupons[i] != null) output.writeMessage(6, coupons[i]); }
        if (createTime != 0L) output.writeInt64(7, createTime);
        if (failMessage != null && !failMessage.equals("")) output.writeString(8, failMessage);
        if (processMessage != null && !processMessage.equals("")) output.writeString(9, processMessage);
        // status is an int32 varint. 0 is not sent, and a negative value takes ten bytes.
        if (status != 0) output.writeInt32(10, status);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each condition copies writeTo's, so that the length prefix of a nested copy of this
        // message is exact.
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (actualAmount != null) size += CodedOutputByteBufferNano.computeMessageSize(2, actualAmount);
        if (amount != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(3, amount);
        if (arrivalTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(4, arrivalTime);
        if (channelInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(5, channelInfo);
        // Sums the same non-null coupons that writeTo writes.
        if (coupons != null) for (int i = 0; i < coupons.length; i++) { if (coupons[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(6, coupons[i]); }
        if (createTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(7, createTime);
        if (failMessage != null && !failMessage.equals("")) size += CodedOutputByteBufferNano.computeStringSize(8, failMessage);
        if (processMessage != null && !processMessage.equals("")) size += CodedOutputByteBufferNano.computeStringSize(9, processMessage);
        if (status != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, status);
        return size;
    }

    @Override
    public WithDrawDetailResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 is field 1 length-delimited. Data merges into an existing response rather
                // than replacing it.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 18: { if (actualAmount == null) actualAmount = new AmountInfo(); input.readMessage(actualAmount); break; }
                // 25 is field 3 as a fixed 64-bit double, and 32 below is field 4 as a varint.
                case 25: { this.amount = input.readDouble(); break; }
                case 32: { this.arrivalTime = input.readInt64(); break; }
                case 42: { if (channelInfo == null) channelInfo = new ChannelInfo(); input.readMessage(channelInfo); break; }
                case 50: {
                    // Counts the consecutive field-6 entries ahead, without consuming them, so
                    // that the array grows only once.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    // Appends to the coupons already held. With 1 existing coupon and 2 incoming,
                    // the new array has 3 slots, and slot 1 is read in the loop.
                    int i = coupons == null ? 0 : coupons.length;
                    CouponInfo[] newArray = new CouponInfo[i + arrayLength];
                    if (i != 0) System.arraycopy(coupons, 0, newArray, 0, i);
                    // Every element before the last consumes the following tag, which must be 50
                    // again. Consuming it here keeps the next read aligned with the next coupon.
                    for (; i < newArray.length - 1; i++) { newArray[i] = new CouponInfo(); input.readMessage(newArray[i]); input.readTag(); }
                    // The final element, slot 2 in that example, leaves the next tag for the outer
                    // loop to read.
                    newArray[i] = new CouponInfo(); input.readMessage(newArray[i]);
                    coupons = newArray;
                    break;
                }
                // 56 is field 7 as a varint (7<<3|0). 66 and 74 are fields 8 and 9 as strings.
                case 56: { this.createTime = input.readInt64(); break; }
                case 66: { this.failMessage = input.readString(); break; }
                case 74: { this.processMessage = input.readString(); break; }
                // 80 is field 10 as a varint.
                case 80: { this.status = input.readInt32(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Creates a fresh response and merges the bytes into it. Malformed input throws
     * InvalidProtocolBufferNanoException.
     */
    public static WithDrawDetailResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new WithDrawDetailResponse(), data);
    }
}
