// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.proto.order;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** One class-hour order's detail: the order as the list shows it, its grade, payment, effect time and invoice. */
public final class ClassHourOrderDetailResponse extends ParcelableMessageNano {
    /**
     * Parcels the response through its serialized bytes, so unset fields stay at their defaults on
     * the far side.
     */
    public static final android.os.Parcelable.Creator<ClassHourOrderDetailResponse> CREATOR = new ParcelableMessageNanoCreator<ClassHourOrderDetailResponse>(ClassHourOrderDetailResponse.class);

    private static volatile ClassHourOrderDetailResponse[] _emptyArray;
    public static ClassHourOrderDetailResponse[] emptyArray() {
        // Double-checked under the shared library lock, so one zero-length array is shared by
        // every caller.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new ClassHourOrderDetailResponse[0]; } }
        return _emptyArray;
    }

    /**
     * This, order and invoice are nested messages that stay null unless their field is present.
     * Readers must expect null for each.
     */
    public app.proto.BaseResponse response;
    public OrderEvent order;
    /**
     * 0 doubles as unset: it is not written and reads back as 0.
     */
    public int gradeId;
    /**
     * Like effectTime, 0 means absent and is not sent. Non-zero values are written as varints, so
     * a negative value costs 10 bytes.
     */
    public long payTime;
    public String payMethod;
    public long effectTime;
    public OrderInvoice invoice;

    public ClassHourOrderDetailResponse() { clear(); }

    public ClassHourOrderDetailResponse clear() {
        response = null;
        order = null;
        gradeId = 0;
        payTime = 0L;
        payMethod = "";
        effectTime = 0L;
        invoice = null;
        // -1 marks the size as not yet computed.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        if (order != null) output.writeMessage(2, order);
        // writeInt32 sign-extends, so a negative gradeId takes 10 bytes on the wire.
        if (gradeId != 0) output.writeInt32(3, gradeId);
        if (payTime != 0L) output.writeInt64(4, payTime);
        if (payMethod != null && !payMethod.equals("")) output.writeString(5, payMethod);
        if (effectTime != 0L) output.writeInt64(6, effectTime);
        if (invoice != null) output.writeMessage(7, invoice);
        // Keeps base-class output; the size method starts from super.computeSerializedSize to
        // match.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each condition must match writeTo, since this total becomes the length prefix when the
        // response is nested.
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (order != null) size += CodedOutputByteBufferNano.computeMessageSize(2, order);
        if (gradeId != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, gradeId);
        if (payTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(4, payTime);
        if (payMethod != null && !payMethod.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, payMethod);
        if (effectTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(6, effectTime);
        if (invoice != null) size += CodedOutputByteBufferNano.computeMessageSize(7, invoice);
        return size;
    }

    @Override
    public ClassHourOrderDetailResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 is field 1. An existing response is merged into rather than replaced, and
                // order and invoice below behave the same way.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 18: { if (order == null) order = new OrderEvent(); input.readMessage(order); break; }
                // 24 = (3 << 3) | 0: field 3 as a varint.
                case 24: { this.gradeId = input.readInt32(); break; }
                // 32 = (4 << 3) | 0: the int64 payTime as a varint. 48 does the same for field 6,
                // effectTime.
                case 32: { this.payTime = input.readInt64(); break; }
                case 42: { this.payMethod = input.readString(); break; }
                case 48: { this.effectTime = input.readInt64(); break; }
                // 58 = (7 << 3) | 2: field 7, length-delimited, creating invoice only when it
                // appears.
                case 58: { if (invoice == null) invoice = new OrderInvoice(); input.readMessage(invoice); break; }
                default:
                    // Unknown fields are skipped and dropped; an end-group tag returns early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException on malformed bytes. Empty input leaves all three
     * nested messages null and the numbers 0.
     */
    public static ClassHourOrderDetailResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClassHourOrderDetailResponse(), data);
    }
}
