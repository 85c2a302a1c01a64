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
 * Request message with a combined order id, an invoice flag, an order-create type and an optional
 * nested InvoiceData; a field at its default is left off the wire.
 */
public final class ApplyRequest extends ParcelableMessageNano {
    /**
     * Lets the message travel in a Parcel through the nano library's generic creator.
     */
    public static final android.os.Parcelable.Creator<ApplyRequest> CREATOR = new ParcelableMessageNanoCreator<ApplyRequest>(ApplyRequest.class);

    /**
     * Shared zero-length array, created lazily under the library's lock; volatile is needed so the
     * double-checked read sees a fully built array.
     */
    private static volatile ApplyRequest[] _emptyArray;
    public static ApplyRequest[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new ApplyRequest[0]; } }
        return _emptyArray;
    }

    public String combinedOrderId;
    public boolean needInvoice;
    public int orderCreateType;
    public InvoiceData invoiceData;

    public ApplyRequest() { clear(); }

    /**
     * cachedSize -1 marks the serialized size as not yet computed, so it is measured again after
     * fields change.
     */
    public ApplyRequest clear() {
        combinedOrderId = "";
        needInvoice = false;
        orderCreateType = 0;
        invoiceData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Each write here must match a size term in computeSerializedSize, or the precomputed size
        // disagrees with the bytes written.
        if (combinedOrderId != null && !combinedOrderId.equals("")) output.writeString(1, combinedOrderId);
        if (needInvoice) output.writeBool(2, needInvoice);
        if (orderCreateType != 0) output.writeInt32(3, orderCreateType);
        if (invoiceData != null) output.writeMessage(4, invoiceData);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (combinedOrderId != null && !combinedOrderId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, combinedOrderId);
        if (needInvoice) size += CodedOutputByteBufferNano.computeBoolSize(2, needInvoice);
        if (orderCreateType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, orderCreateType);
        if (invoiceData != null) size += CodedOutputByteBufferNano.computeMessageSize(4, invoiceData);
        return size;
    }

    @Override
    public ApplyRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // readTag returns 0 at the end of the input, which ends the loop.
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Each case tag is field number times 8 plus wire type: 10 is field 1 with
                // length-delimited type 2, 16 is field 2 as a varint, 24 is field 3, and 34 is
                // field 4 length-delimited.
                case 10: { this.combinedOrderId = input.readString(); break; }
                case 16: { this.needInvoice = input.readBool(); break; }
                case 24: { this.orderCreateType = input.readInt32(); break; }
                // A repeated field 4 merges into the existing invoice instead of replacing it.
                case 34: { if (invoiceData == null) invoiceData = new InvoiceData(); input.readMessage(invoiceData); break; }
                default:
                    // Unknown fields are skipped; false means an end-group tag, which ends this
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException on malformed bytes instead of returning a partial
     * message.
     */
    public static ApplyRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ApplyRequest(), data);
    }
}
