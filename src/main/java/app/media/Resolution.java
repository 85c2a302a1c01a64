// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.media;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** One size variant of an image, named by its key ("720p", "ios_4s", "ios_6p", "ios_x"). */
public final class Resolution extends ParcelableMessageNano {
    /**
     * Lets a Resolution be put in a Parcel, carried as its protobuf bytes.
     */
    public static final android.os.Parcelable.Creator<Resolution> CREATOR = new ParcelableMessageNanoCreator<Resolution>(Resolution.class);

    private static volatile Resolution[] _emptyArray;
    public static Resolution[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new Resolution[0]; } }
        return _emptyArray;
    }

    public String type;
    public String url;
    public int width;
    public int height;

    public Resolution() { clear(); }

    public Resolution clear() {
        // Strings start empty, not null, so reading type or url needs no null check after
        // construction or clear.
        type = "";
        url = "";
        width = 0;
        height = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Empty or null strings are skipped, and so are a width or height of 0, so a missing size
        // and a zero size read back the same.
        if (type != null && !type.equals("")) output.writeString(1, type);
        if (url != null && !url.equals("")) output.writeString(2, url);
        if (width != 0) output.writeInt32(3, width);
        if (height != 0) output.writeInt32(4, height);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (type != null && !type.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, type);
        // For a type of "720p" this adds 6 bytes: one tag byte, one length byte and four UTF-8
        // bytes.
        if (url != null && !url.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, url);
        if (width != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, width);
        if (height != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, height);
        return size;
    }

    @Override
    public Resolution mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // Tags 10 and 18 are fields 1 and 2 as length-delimited strings; 24 and 32 are fields
            // 3 and 4 as varints.
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { this.type = input.readString(); break; }
                case 18: { this.url = input.readString(); break; }
                case 24: { this.width = input.readInt32(); break; }
                case 32: { this.height = input.readInt32(); break; }
                default:
                    // Unknown fields are skipped; only an end-group tag ends the read early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static Resolution parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException on malformed bytes.
        return MessageNano.mergeFrom(new Resolution(), data);
    }
}
