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
 * Request message of one string, one bool and one int32 field, each omitted from the output while
 * it holds its default.
 */
public final class PreApplyRequest extends ParcelableMessageNano {
    /**
     * Android finds this field by the name CREATOR when it rebuilds the message from a Parcel.
     */
    public static final android.os.Parcelable.Creator<PreApplyRequest> CREATOR = new ParcelableMessageNanoCreator<PreApplyRequest>(PreApplyRequest.class);

    private static volatile PreApplyRequest[] _emptyArray;
    /**
     * Returns one zero-length array built on first use. The check is repeated inside the lock so
     * two racing callers still create only one, and volatile publishes it to other threads.
     */
    public static PreApplyRequest[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new PreApplyRequest[0]; } }
        return _emptyArray;
    }

    public String combinedOrderId;
    public boolean needInvoice;
    public int orderCreateType;

    public PreApplyRequest() { clear(); }

    public PreApplyRequest clear() {
        combinedOrderId = "";
        needInvoice = false;
        orderCreateType = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (combinedOrderId != null && !combinedOrderId.equals("")) output.writeString(1, combinedOrderId);
        // needInvoice is written only when true, so false and absent decode alike.
        if (needInvoice) output.writeBool(2, needInvoice);
        if (orderCreateType != 0) output.writeInt32(3, orderCreateType);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (combinedOrderId != null && !combinedOrderId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, combinedOrderId);
        if (needInvoice) size += CodedOutputByteBufferNano.computeBoolSize(2, needInvoice);
        // Must test the same conditions as writeTo, since the size it returns has to equal the
        // bytes writeTo produces.
        if (orderCreateType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, orderCreateType);
        return size;
    }

    @Override
    public PreApplyRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { this.combinedOrderId = input.readString(); break; }
                // Tag 16 is field 2 with the varint wire type. A later occurrence of the same
                // field overwrites this value.
                case 16: { this.needInvoice = input.readBool(); break; }
                case 24: { this.orderCreateType = input.readInt32(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses the whole array into a new instance. Malformed or truncated bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static PreApplyRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PreApplyRequest(), data);
    }
}
