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

/** What a withdrawal would pay out, and to where. */
public final class WithdrawDetail extends ParcelableMessageNano {
    /**
     * Parcels the message as its serialized bytes, so only what writeTo emits crosses a Parcel.
     */
    public static final android.os.Parcelable.Creator<WithdrawDetail> CREATOR = new ParcelableMessageNanoCreator<WithdrawDetail>(WithdrawDetail.class);

    /**
     * Volatile so that, once the lazy check below creates it, the array is seen by every thread.
     */
    private static volatile WithdrawDetail[] _emptyArray;
    public static WithdrawDetail[] emptyArray() {
        // Double-checked under the shared library lock, so all callers receive one shared
        // zero-length array.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new WithdrawDetail[0]; } }
        return _emptyArray;
    }

    /**
     * Null until field 1 is read or assigned. A second field-1 record on the wire merges into the
     * same object instead of replacing it.
     */
    public app.proto.BaseResponse response;
    public String accountId;
    /**
     * clear sets this and the other three repeated fields to shared empty arrays rather than null,
     * and mergeFrom appends to whatever they already hold.
     */
    public AccountInfo[] accountInfos;
    public BackwardItem[] backwardItems;
    public CanceledCoupon[] canceledCoupons;
    public CouponInfo[] coupons;
    /**
     * This double and the other three amounts use 0 as unset: a zero amount is not written and
     * reads back as 0.
     */
    public double deductAmount;
    public SelectedAccount defaultAccount;
    public double displayAmount;
    public double feeAmount;
    public boolean flagged;
    public double totalAmount;
    public String withdrawNo;
    public String withdrawTip;
    public boolean hasUnsettledOrder;

    public WithdrawDetail() { clear(); }

    public WithdrawDetail clear() {
        response = null;
        accountId = "";
        accountInfos = AccountInfo.emptyArray();
        backwardItems = BackwardItem.emptyArray();
        canceledCoupons = CanceledCoupon.emptyArray();
        coupons = CouponInfo.emptyArray();
        deductAmount = 0D;
        defaultAccount = null;
        displayAmount = 0D;
        feeAmount = 0D;
        flagged = false;
        totalAmount = 0D;
        withdrawNo = "";
        withdrawTip = "";
        hasUnsettledOrder = false;
        // -1 means the size is unknown and must be recomputed before it is used again.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        if (accountId != null && !accountId.equals("")) output.writeString(2, accountId);
        // Each non-null element becomes its own field-3 record. Null slots are skipped, so the
        // array read back can be shorter than the one written.
        if (accountInfos != null) for (int i = 0; i < accountInfos.length; i++) { if (accountInfos[i] != null) output.writeMessage(3, accountInfos[i]); }
        if (backwardItems != null) for (int i = 0; i < backwardItems.length; i++) { if (backwardItems[i] != null) output.writeMessage(4, backwardItems[i]); }
        if (canceledCoupons != null) for (int i = 0; i < canceledCoupons.length; i++) { if (canceledCoupons[i] != null) output.writeMessage(5, canceledCoupons[i]); }
        if (coupons != null) for (int i = 0; i < coupons.length; i++) { if (coupons[i] != null) output.writeMessage(6, coupons[i]); }
        if (deductAmount != 0D) output.writeDouble(7, deductAmount);
        if (defaultAccount != null) output.writeMessage(8, defaultAccount);
        if (displayAmount != 0D) output.writeDouble(9, displayAmount);
        if (feeAmount != 0D) output.writeDouble(10, feeAmount);
        // Booleans go out only when true, so false and absent read back identically. The same
        // holds for field 15.
        if (flagged) output.writeBool(11, flagged);
        if (totalAmount != 0D) output.writeDouble(12, totalAmount);
        if (withdrawNo != null && !withdrawNo.equals("")) output.writeString(13, withdrawNo);
        if (withdrawTip != null && !withdrawTip.equals("")) output.writeString(14, withdrawTip);
        if (hasUnsettledOrder) output.writeBool(15, hasUnsettledOrder);
        // Keeps whatever the base class writes; super.computeSerializedSize below accounts for the
        // same bytes.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must follow writeTo condition by condition, including skipping null elements. Otherwise
        // the length prefix written for this message when it is nested would not match its bytes.
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (accountId != null && !accountId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, accountId);
        if (accountInfos != null) for (int i = 0; i < accountInfos.length; i++) { if (accountInfos[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(3, accountInfos[i]); }
        if (backwardItems != null) for (int i = 0; i < backwardItems.length; i++) { if (backwardItems[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(4, backwardItems[i]); }
        if (canceledCoupons != null) for (int i = 0; i < canceledCoupons.length; i++) { if (canceledCoupons[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(5, canceledCoupons[i]); }
        if (coupons != null) for (int i = 0; i < coupons.length; i++) { if (coupons[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(6, coupons[i]); }
        if (deductAmount != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(7, deductAmount);
        if (defaultAccount != null) size += CodedOutputByteBufferNano.computeMessageSize(8, defaultAccount);
        if (displayAmount != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(9, displayAmount);
        if (feeAmount != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(10, feeAmount);
        if (flagged) size += CodedOutputByteBufferNano.computeBoolSize(11, flagged);
        if (totalAmount != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(12, totalAmount);
        if (withdrawNo != null && !withdrawNo.equals("")) size += CodedOutputByteBufferNano.computeStringSize(13, withdrawNo);
        if (withdrawTip != null && !withdrawTip.equals("")) size += CodedOutputByteBufferNano.computeStringSize(14, withdrawTip);
        if (hasUnsettledOrder) size += CodedOutputByteBufferNano.computeBoolSize(15, hasUnsettledOrder);
        return size;
    }

    @Override
    public WithdrawDetail mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 is field 1, length-delimited. An existing response is filled in place, so
                // repeated occurrences merge.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 18: { this.accountId = input.readString(); break; }
                case 26: {
                    // Counts how many field-3 records follow back to back from the current
                    // position and then rewinds. The array is therefore grown once per run rather
                    // than once per element.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    // New elements go after any that are already present. Example: 2 existing
                    // entries and a run of 3 records give i = 2 and a new array of length 5, with
                    // slots 0 and 1 copied.
                    int i = accountInfos == null ? 0 : accountInfos.length;
                    AccountInfo[] newArray = new AccountInfo[i + arrayLength];
                    if (i != 0) System.arraycopy(accountInfos, 0, newArray, 0, i);
                    // In the example, slots 2 and 3 each read one message and then consume the
                    // next field-3 tag. That readTag is needed because the outer loop consumed
                    // only the run's first tag.
                    for (; i < newArray.length - 1; i++) { newArray[i] = new AccountInfo(); input.readMessage(newArray[i]); input.readTag(); }
                    // The last slot, 4 in the example, reads its message without reading a tag,
                    // which leaves the following tag for the outer loop.
                    newArray[i] = new AccountInfo(); input.readMessage(newArray[i]);
                    accountInfos = newArray;
                    break;
                }
                case 34: {
                    // Same run-based read for field 4. Records of one field split up by other
                    // fields form several runs, and each run is appended in turn.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = backwardItems == null ? 0 : backwardItems.length;
                    BackwardItem[] newArray = new BackwardItem[i + arrayLength];
                    if (i != 0) System.arraycopy(backwardItems, 0, newArray, 0, i);
                    for (; i < newArray.length - 1; i++) { newArray[i] = new BackwardItem(); input.readMessage(newArray[i]); input.readTag(); }
                    newArray[i] = new BackwardItem(); input.readMessage(newArray[i]);
                    backwardItems = newArray;
                    break;
                }
                case 42: {
                    // Field 5 uses the same pattern, so canceledCoupons only ever grows during one
                    // parse.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int i = canceledCoupons == null ? 0 : canceledCoupons.length;
                    CanceledCoupon[] newArray = new CanceledCoupon[i + arrayLength];
                    if (i != 0) System.arraycopy(canceledCoupons, 0, newArray, 0, i);
                    for (; i < newArray.length - 1; i++) { newArray[i] = new CanceledCoupon(); input.readMessage(newArray[i]); input.readTag(); }
                    newArray[i] = new CanceledCoupon(); input.readMessage(newArray[i]);
                    canceledCoupons = newArray;
                    break;
                }
                case 50: {
                    // Field 6, same append-per-run read. A fresh WithdrawDetail starts each of
                    // these arrays empty, so here i is 0 for the first run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int i = coupons == null ? 0 : coupons.length;
                    CouponInfo[] newArray = new CouponInfo[i + arrayLength];
                    if (i != 0) System.arraycopy(coupons, 0, newArray, 0, i);
                    for (; i < newArray.length - 1; i++) { newArray[i] = new CouponInfo(); input.readMessage(newArray[i]); input.readTag(); }
                    newArray[i] = new CouponInfo(); input.readMessage(newArray[i]);
                    coupons = newArray;
                    break;
                }
                // 57 = (7 << 3) | 1: field 7 as a fixed 64-bit double. 73, 81 and 97 follow the
                // same pattern for fields 9, 10 and 12.
                case 57: { this.deductAmount = input.readDouble(); break; }
                // 66 = (8 << 3) | 2. Like response, an existing defaultAccount is merged into
                // rather than replaced.
                case 66: { if (defaultAccount == null) defaultAccount = new SelectedAccount(); input.readMessage(defaultAccount); break; }
                case 73: { this.displayAmount = input.readDouble(); break; }
                case 81: { this.feeAmount = input.readDouble(); break; }
                // 88 = (11 << 3) | 0, a varint. A later occurrence overwrites an earlier one.
                case 88: { this.flagged = input.readBool(); break; }
                case 97: { this.totalAmount = input.readDouble(); break; }
                case 106: { this.withdrawNo = input.readString(); break; }
                case 114: { this.withdrawTip = input.readString(); break; }
                // 120 = (15 << 3) | 0, the last known field. Anything higher falls to the default
                // branch.
                case 120: { this.hasUnsettledOrder = input.readBool(); break; }
                default:
                    // Unknown fields are skipped and not kept. A false result, from an end-group
                    // tag, ends the parse.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException on malformed bytes. Empty input gives all clear()
     * defaults, with response and defaultAccount null.
     */
    public static WithdrawDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new WithdrawDetail(), data);
    }
}
