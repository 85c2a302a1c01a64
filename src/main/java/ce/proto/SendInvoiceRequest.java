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
 * Request message of two string fields, each written only when it is non-null and non-empty.
 */
public final class SendInvoiceRequest extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<SendInvoiceRequest> CREATOR = new ParcelableMessageNanoCreator<SendInvoiceRequest>(SendInvoiceRequest.class);

    private static volatile SendInvoiceRequest[] _emptyArray;
    /**
     * Lazily creates one shared zero-length array. A zero-length array holds nothing to change, so
     * every caller can get the same instance.
     */
    public static SendInvoiceRequest[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new SendInvoiceRequest[0]; } }
        return _emptyArray;
    }

    public String orderInvoiceId;
    public String email;

    public SendInvoiceRequest() { clear(); }

    /**
     * Both strings reset to "" rather than null, and cachedSize -1 forces the next size query to
     * recompute.
     */
    public SendInvoiceRequest clear() {
        orderInvoiceId = "";
        email = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (orderInvoiceId != null && !orderInvoiceId.equals("")) output.writeString(1, orderInvoiceId);
        // An email of "" or null is not sent at all, so the reader sees the field as absent and
        // keeps its own default of "".
        if (email != null && !email.equals("")) output.writeString(2, email);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (orderInvoiceId != null && !orderInvoiceId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, orderInvoiceId);
        // Adds the tag byte, the length varint and the UTF-8 bytes of the email, using the same
        // condition as writeTo.
        if (email != null && !email.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, email);
        return size;
    }

    @Override
    public SendInvoiceRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 once the input is used up, which ends the loop.
                case 0: return this;
                case 10: { this.orderInvoiceId = input.readString(); break; }
                // Tag 18 is field 2 length-delimited, and the string is decoded as UTF-8.
                case 18: { this.email = input.readString(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static SendInvoiceRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SendInvoiceRequest(), data);
    }
}
