// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package ce.request;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/**
 * Three fields: an int on field 1, a string on field 2 and an int on field 3. With no presence
 * flags, a value of 0 or an empty string is never written and reads back the same as an absent
 * field.
 */
public final class HelpItem extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<HelpItem> CREATOR = new ParcelableMessageNanoCreator<HelpItem>(HelpItem.class);

    private static volatile HelpItem[] _emptyArray;
    public static HelpItem[] emptyArray() {
        // One shared zero-length array, built once; HelpRequest.clear uses it as the default for
        // its repeated field.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new HelpItem[0]; } }
        return _emptyArray;
    }

    public int type;
    public String content;
    public int categoryId;

    public HelpItem() { clear(); }

    /**
     * Resets to proto defaults; cachedSize -1 makes the next size query recompute.
     */
    public HelpItem clear() {
        type = 0;
        content = "";
        categoryId = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Each field is written only when it differs from its default, so a cleared item encodes
        // to zero bytes.
        if (type != 0) output.writeInt32(1, type);
        if (content != null && !content.equals("")) output.writeString(2, content);
        if (categoryId != 0) output.writeInt32(3, categoryId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must skip exactly the defaults writeTo skips, or the length prefix a parent writes will
        // not match the bytes.
        if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        if (content != null && !content.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, content);
        if (categoryId != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, categoryId);
        return size;
    }

    @Override
    public HelpItem mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 8 is field 1 as a varint, tag 18 is field 2 length-delimited, and tag 24 is
                // field 3 as a varint.
                case 8: { this.type = input.readInt32(); break; }
                case 18: { this.content = input.readString(); break; }
                case 24: { this.categoryId = input.readInt32(); break; }
                default:
                    // Unknown fields are skipped; an end-group tag returns the message read so
                    // far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Merges the bytes into a fresh item; bad input throws InvalidProtocolBufferNanoException.
     */
    public static HelpItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HelpItem(), data);
    }
}
