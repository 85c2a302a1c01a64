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
 * Refund-failure answer: the common head, a double amount, two int64 timestamps and an int32
 * refundWhere. Each field is written only when it differs from its default, so a freshly cleared
 * instance encodes to zero bytes of its own.
 */
public final class BackwardRefundFailResponse extends ParcelableMessageNano {
    /**
     * Lets Android rebuild an instance from a Parcel, for example when it is passed in an Intent
     * or Bundle.
     */
    public static final android.os.Parcelable.Creator<BackwardRefundFailResponse> CREATOR = new ParcelableMessageNanoCreator<BackwardRefundFailResponse>(BackwardRefundFailResponse.class);

    /**
     * Holds one shared zero-length array, built lazily under the library's lock. It is volatile so
     * the double-checked read in emptyArray() sees a fully built array.
     */
    private static volatile BackwardRefundFailResponse[] _emptyArray;
    public static BackwardRefundFailResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new BackwardRefundFailResponse[0]; } }
        return _emptyArray;
    }

    public app.proto.BaseResponse response;
    public double amount;
    public long applyTime;
    public long refundTime;
    public int refundWhere;

    public BackwardRefundFailResponse() { clear(); }

    /**
     * Puts every field back to its proto default and sets cachedSize to -1, so the next
     * getSerializedSize() recomputes instead of reusing a stale size. The constructor calls this,
     * so new instances start in the same state.
     */
    public BackwardRefundFailResponse clear() {
        response = null;
        amount = 0D;
        applyTime = 0L;
        refundTime = 0L;
        refundWhere = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        // The test uses ==, so -0.0 counts as zero and is dropped; it reads back as 0.0. NaN
        // differs from 0 and is written.
        if (amount != 0D) output.writeDouble(2, amount);
        if (applyTime != 0L) output.writeInt64(3, applyTime);
        if (refundTime != 0L) output.writeInt64(4, refundTime);
        if (refundWhere != 0) output.writeInt32(5, refundWhere);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must count exactly what writeTo writes, because a parent's writeMessage uses this size
        // as the length prefix. For example, a non-zero amount adds 1 tag byte plus 8 data bytes,
        // which is 9.
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (amount != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(2, amount);
        if (applyTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, applyTime);
        if (refundTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(4, refundTime);
        if (refundWhere != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, refundWhere);
        return size;
    }

    @Override
    public BackwardRefundFailResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // A tag is (field << 3) | wire type. Here 10 is field 1 length-delimited, 17 is field
            // 2 fixed64, and 24, 32 and 40 are fields 3 to 5 as varints. A tag of 0 means the
            // input is used up.
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // An existing head is merged into rather than replaced, so repeated field-1
                // entries combine; scalar fields simply take the last value read.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 17: { this.amount = input.readDouble(); break; }
                case 24: { this.applyTime = input.readInt64(); break; }
                case 32: { this.refundTime = input.readInt64(); break; }
                case 40: { this.refundWhere = input.readInt32(); break; }
                default:
                    // Unknown fields are skipped and not kept, so they are lost on
                    // re-serialization; a false result (an end-group tag) ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException when the bytes are malformed or truncated.
     */
    public static BackwardRefundFailResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BackwardRefundFailResponse(), data);
    }
}
