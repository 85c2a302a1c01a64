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
 * Request message with three scalar fields. writeTo and computeSerializedSize emit only the fields
 * that hold a non-default value, so a freshly cleared instance serializes to zero bytes.
 */
public final class InvoiceDetailRequest extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<InvoiceDetailRequest> CREATOR = new ParcelableMessageNanoCreator<InvoiceDetailRequest>(InvoiceDetailRequest.class);

    private static volatile InvoiceDetailRequest[] _emptyArray;
    public static InvoiceDetailRequest[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new InvoiceDetailRequest[0]; } }
        return _emptyArray;
    }

    public String orderId;
    public int orderType;
    public boolean isNeedDetail;

    public InvoiceDetailRequest() { clear(); }

    /**
     * Sets each field back to its default and sets cachedSize to -1, which marks the stored size
     * as stale so the next size query recomputes it.
     */
    public InvoiceDetailRequest clear() {
        orderId = "";
        orderType = 0;
        isNeedDetail = false;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // A null orderId is left out just like an empty one, so after a round trip it reads back
        // as "", not null.
        if (orderId != null && !orderId.equals("")) output.writeString(1, orderId);
        // A negative orderType is still written, and as an int32 varint it takes ten bytes after
        // the tag.
        if (orderType != 0) output.writeInt32(2, orderType);
        if (isNeedDetail) output.writeBool(3, isNeedDetail);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (orderId != null && !orderId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, orderId);
        if (orderType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, orderType);
        if (isNeedDetail) size += CodedOutputByteBufferNano.computeBoolSize(3, isNeedDetail);
        return size;
    }

    @Override
    public InvoiceDetailRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // Each tag is the field number times 8 plus the wire type. 10 is field 1
            // length-delimited, 16 and 24 are fields 2 and 3 as varints, and 0 marks the end of
            // input.
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { this.orderId = input.readString(); break; }
                case 16: { this.orderType = input.readInt32(); break; }
                case 24: { this.isNeedDetail = input.readBool(); break; }
                default:
                    // Any other tag is skipped and its data dropped, including a known field
                    // number sent with an unexpected wire type. The call returns false only for an
                    // end-group tag, which stops the parse.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static InvoiceDetailRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new InvoiceDetailRequest(), data);
    }
}
