// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** One line of the company-transfer instructions. */
public final class PublicTransferInfo extends ParcelableMessageNano {
    /**
     * The Creator rebuilds a PublicTransferInfo from a Parcel by parsing its serialized bytes, so
     * instruction lines can be passed in a Bundle.
     */
    public static final android.os.Parcelable.Creator<PublicTransferInfo> CREATOR = new ParcelableMessageNanoCreator<PublicTransferInfo>(PublicTransferInfo.class);

    /**
     * One shared zero-length array for every caller. The volatile field and the second null check
     * under LAZY_INIT_LOCK keep racing threads from creating two.
     */
    private static volatile PublicTransferInfo[] _emptyArray;
    public static PublicTransferInfo[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new PublicTransferInfo[0]; } }
        return _emptyArray;
    }

    public String title;
    public String value;

    public PublicTransferInfo() { clear(); }

    public PublicTransferInfo clear() {
        title = "";
        value = "";
        // A cachedSize of -1 makes the next size request recompute instead of trusting a size from
        // before the fields changed.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // A null or empty title or value is not written, so a line with both empty serializes to
        // nothing and reads back as "" and "".
        if (title != null && !title.equals("")) output.writeString(1, title);
        if (value != null && !value.equals("")) output.writeString(2, value);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // These conditions must match writeTo exactly, or the computed size would not equal the
        // bytes written.
        if (title != null && !title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, title);
        if (value != null && !value.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, value);
        return size;
    }

    @Override
    public PublicTransferInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 marks the end of input; 10 and 18 are fields 1 and 2 with the
                // length-delimited wire type (n << 3 | 2).
                case 0: return this;
                case 10: { this.title = input.readString(); break; }
                case 18: { this.value = input.readString(); break; }
                default:
                    // Unknown fields are skipped so a sender with more fields can still be read. A
                    // false return (an end-group tag) stops parsing this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Merges the bytes into a new instance and throws InvalidProtocolBufferNanoException on
     * malformed input.
     */
    public static PublicTransferInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PublicTransferInfo(), data);
    }
}
