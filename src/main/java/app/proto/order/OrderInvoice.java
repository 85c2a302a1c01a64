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

/** An order's invoice as the order detail shows it; status: 0 unknown, 1 applying, 2 issued, 3 failed, 4 not applied yet, 5 cancelled, 6 rejected. */
public final class OrderInvoice extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<OrderInvoice> CREATOR = new ParcelableMessageNanoCreator<OrderInvoice>(OrderInvoice.class);

    private static volatile OrderInvoice[] _emptyArray;
    public static OrderInvoice[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new OrderInvoice[0]; } }
        return _emptyArray;
    }

    /**
     * Field 1. Like every string here it is reset to "", not null, so callers can read it without
     * a null check after clear or parse.
     */
    public String id;
    public int status;
    public String title;
    /**
     * Field 4, an int64 varint. A zero value is not sent and reads back as 0.
     */
    public long date;
    /**
     * Field 5. Along with refunded (field 7), it is written only when true.
     */
    public boolean sendable;
    public String email;
    public boolean refunded;
    public String rejectReason;

    public OrderInvoice() { clear(); }

    /**
     * Restores all eight fields to their defaults and marks the cached size stale with -1.
     */
    public OrderInvoice clear() {
        id = "";
        status = 0;
        title = "";
        date = 0L;
        sendable = false;
        email = "";
        refunded = false;
        rejectReason = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Fields are written in ascending field number, each skipped when it holds its default. A
        // cleared invoice serializes to zero bytes apart from what the superclass adds.
        if (id != null && !id.equals("")) output.writeString(1, id);
        if (status != 0) output.writeInt32(2, status);
        if (title != null && !title.equals("")) output.writeString(3, title);
        if (date != 0L) output.writeInt64(4, date);
        // A true boolean costs two bytes: the tag and a varint 1. false takes no space at all.
        if (sendable) output.writeBool(5, sendable);
        if (email != null && !email.equals("")) output.writeString(6, email);
        if (refunded) output.writeBool(7, refunded);
        if (rejectReason != null && !rejectReason.equals("")) output.writeString(8, rejectReason);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must test the same conditions as writeTo. A mismatch would give a wrong length prefix
        // when this invoice is nested inside another message.
        if (id != null && !id.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, id);
        if (status != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, status);
        if (title != null && !title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, title);
        if (date != 0L) size += CodedOutputByteBufferNano.computeInt64Size(4, date);
        if (sendable) size += CodedOutputByteBufferNano.computeBoolSize(5, sendable);
        if (email != null && !email.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, email);
        if (refunded) size += CodedOutputByteBufferNano.computeBoolSize(7, refunded);
        if (rejectReason != null && !rejectReason.equals("")) size += CodedOutputByteBufferNano.computeStringSize(8, rejectReason);
        return size;
    }

    @Override
    public OrderInvoice mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // Tag 10 is id and 16 is status. 26 is title and 32 is date. 40 is sendable and 50 is
            // email. 56 is refunded and 66 is rejectReason.
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { this.id = input.readString(); break; }
                case 16: { this.status = input.readInt32(); break; }
                case 26: { this.title = input.readString(); break; }
                case 32: { this.date = input.readInt64(); break; }
                // Any non-zero varint is read as true.
                case 40: { this.sendable = input.readBool(); break; }
                case 50: { this.email = input.readString(); break; }
                case 56: { this.refunded = input.readBool(); break; }
                case 66: { this.rejectReason = input.readString(); break; }
                default:
                    // An unrecognized tag is skipped without being stored. A false return ends the
                    // loop and returns what has been filled so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array into a new invoice.
     */
    public static OrderInvoice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OrderInvoice(), data);
    }
}
