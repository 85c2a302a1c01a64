// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.payproto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** May this order be paid now? checkDialog: answer with the blocking reasons; isEnabled: usable vouchers only. */
public final class CheckCanPayRequest extends ParcelableMessageNano {
    /**
     * Lets the message travel in an Intent or Bundle as a Parcelable, carried as its serialized
     * bytes.
     */
    public static final android.os.Parcelable.Creator<CheckCanPayRequest> CREATOR = new ParcelableMessageNanoCreator<CheckCanPayRequest>(CheckCanPayRequest.class);

    private static volatile CheckCanPayRequest[] _emptyArray;
    /**
     * Lazily creates one shared zero-length array using double-checked locking on the library's
     * lock; the volatile field makes the published array visible to other threads.
     */
    public static CheckCanPayRequest[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new CheckCanPayRequest[0]; } }
        return _emptyArray;
    }

    public String velratorOrderId;
    public int type;
    public boolean checkDialog;
    public String orderId;
    public int orderType;
    public boolean isEnabled;

    public CheckCanPayRequest() { clear(); }

    /**
     * Resets every field to its default (empty string, 0, false) and sets cachedSize to -1,
     * meaning the size is not yet known, so the next size query recomputes it.
     */
    public CheckCanPayRequest clear() {
        velratorOrderId = "";
        type = 0;
        checkDialog = false;
        orderId = "";
        orderType = 0;
        isEnabled = false;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // A field equal to its default is not written, so the receiver cannot tell unset from
        // default; e.g. type 0 and checkDialog false add no bytes.
        if (velratorOrderId != null && !velratorOrderId.equals("")) output.writeString(1, velratorOrderId);
        if (type != 0) output.writeInt32(2, type);
        if (checkDialog) output.writeBool(3, checkDialog);
        if (orderId != null && !orderId.equals("")) output.writeString(4, orderId);
        if (orderType != 0) output.writeInt32(5, orderType);
        if (isEnabled) output.writeBool(6, isEnabled);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must match writeTo field for field, because this size frames the message when it is
        // nested, and a mismatch corrupts the output.
        int size = super.computeSerializedSize();
        if (velratorOrderId != null && !velratorOrderId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, velratorOrderId);
        if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, type);
        if (checkDialog) size += CodedOutputByteBufferNano.computeBoolSize(3, checkDialog);
        if (orderId != null && !orderId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, orderId);
        if (orderType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, orderType);
        if (isEnabled) size += CodedOutputByteBufferNano.computeBoolSize(6, isEnabled);
        return size;
    }

    @Override
    public CheckCanPayRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // A tag is the field number times 8 plus the wire type: 10 is field 1
            // length-delimited, 16 is field 2 varint, 48 is field 6 varint; 0 marks the end of
            // input.
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { this.velratorOrderId = input.readString(); break; }
                case 16: { this.type = input.readInt32(); break; }
                case 24: { this.checkDialog = input.readBool(); break; }
                case 34: { this.orderId = input.readString(); break; }
                case 40: { this.orderType = input.readInt32(); break; }
                case 48: { this.isEnabled = input.readBool(); break; }
                default:
                    // Unknown fields are skipped; a false result (an end-group tag) also ends this
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static CheckCanPayRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses into a new instance, so fields absent from the bytes keep the defaults set by
        // clear().
        return MessageNano.mergeFrom(new CheckCanPayRequest(), data);
    }
}
