// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package ce.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/**
 * Holds an optional base response as field 1 and any number of vouchers as repeated field 2, both
 * written as length-delimited sub-messages.
 */
public final class ValueVoucherResponse extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<ValueVoucherResponse> CREATOR = new ParcelableMessageNanoCreator<ValueVoucherResponse>(ValueVoucherResponse.class);

    private static volatile ValueVoucherResponse[] _emptyArray;
    /**
     * Hands out one shared zero-length array, built lazily under the library's lock with a second
     * null check so that two threads racing here keep the same instance.
     */
    public static ValueVoucherResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new ValueVoucherResponse[0]; } }
        return _emptyArray;
    }

    public app.proto.BaseResponse response;
    public ValueVoucher[] valueVouchers;

    public ValueVoucherResponse() { clear(); }

    public ValueVoucherResponse clear() {
        response = null;
        // Resets the vouchers to the shared empty array rather than null, so callers can loop over
        // them without a null check.
        valueVouchers = ValueVoucher.emptyArray();
        // A value of -1 marks the cached size as stale, so the next size request recomputes it
        // from the fields.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        // Null entries are skipped, and each voucher goes out as its own field-2 record, in array
        // order.
        if (valueVouchers != null) for (int i = 0; i < valueVouchers.length; i++) { if (valueVouchers[i] != null) output.writeMessage(2, valueVouchers[i]); }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (valueVouchers != null) for (int i = 0; i < valueVouchers.length; i++) { if (valueVouchers[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(2, valueVouchers[i]); }
        return size;
    }

    @Override
    public ValueVoucherResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2), and a second
                // occurrence merges into the same response object instead of replacing it.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 18: {
                    // Counts how many field-2 records follow back to back, then rewinds the input;
                    // for example, three adjacent vouchers give 3, and they are appended after any
                    // vouchers already held.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = valueVouchers == null ? 0 : valueVouchers.length;
                    ValueVoucher[] newArray = new ValueVoucher[i + arrayLength];
                    if (i != 0) System.arraycopy(valueVouchers, 0, newArray, 0, i);
                    // Every voucher but the last is followed by reading the next tag 18, which
                    // sits between records; the last one is read without it, so the loop's own
                    // readTag picks up whatever follows.
                    for (; i < newArray.length - 1; i++) { newArray[i] = new ValueVoucher(); input.readMessage(newArray[i]); input.readTag(); }
                    newArray[i] = new ValueVoucher(); input.readMessage(newArray[i]);
                    valueVouchers = newArray;
                    break;
                }
                default:
                    // Unknown fields are skipped, and a false result (an end-group tag) ends the
                    // parse here.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static ValueVoucherResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ValueVoucherResponse(), data);
    }
}
