// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** One entry of a home page section (banner, selection, service, video). */
public final class HomeBanner extends ParcelableMessageNano {
    /**
     * Lets a HomeBanner travel inside an Android Parcel; the creator is built from
     * HomeBanner.class, so unparcelling yields this type again.
     */
    public static final android.os.Parcelable.Creator<HomeBanner> CREATOR = new ParcelableMessageNanoCreator<HomeBanner>(HomeBanner.class);

    /**
     * Read outside the lock in emptyArray, so it is volatile: a thread that sees it non-null also
     * sees the finished array.
     */
    private static volatile HomeBanner[] _emptyArray;
    /**
     * Double-checked lazy init: the first caller makes one zero-length array, and later callers
     * share it, for example HomeBannerResult.clear as its empty banners list.
     */
    public static HomeBanner[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new HomeBanner[0]; } }
        return _emptyArray;
    }

    public long id;
    public String title;
    public String message;
    public String imageUrl;
    public String imagePath;
    public String pagePath;
    public String encodeVideoMediaId;

    /**
     * Every field starts at its default (0 or an empty string, never null), because the
     * constructor runs clear.
     */
    public HomeBanner() { clear(); }

    public HomeBanner clear() {
        id = 0L;
        title = "";
        message = "";
        imageUrl = "";
        imagePath = "";
        pagePath = "";
        encodeVideoMediaId = "";
        // -1 marks the cached size as stale, so the next size query calls computeSerializedSize
        // again.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Default values are left out: a zero id or a null or empty string writes nothing. A
        // reader then keeps its cleared default, so 0 and "" cannot be told apart from absent.
        if (id != 0L) output.writeInt64(1, id);
        if (title != null && !title.equals("")) output.writeString(2, title);
        if (message != null && !message.equals("")) output.writeString(3, message);
        if (imageUrl != null && !imageUrl.equals("")) output.writeString(4, imageUrl);
        if (imagePath != null && !imagePath.equals("")) output.writeString(5, imagePath);
        if (pagePath != null && !pagePath.equals("")) output.writeString(6, pagePath);
        if (encodeVideoMediaId != null && !encodeVideoMediaId.equals("")) output.writeString(7, encodeVideoMediaId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must keep the same conditions and field numbers as writeTo; a message that nests this
        // one writes this size as its length prefix, so a mismatch corrupts that message.
        int size = super.computeSerializedSize();
        if (id != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, id);
        if (title != null && !title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, title);
        if (message != null && !message.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, message);
        if (imageUrl != null && !imageUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, imageUrl);
        if (imagePath != null && !imagePath.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, imagePath);
        if (pagePath != null && !pagePath.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, pagePath);
        if (encodeVideoMediaId != null && !encodeVideoMediaId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(7, encodeVideoMediaId);
        return size;
    }

    @Override
    public HomeBanner mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // A tag is the field number shifted left by 3, combined with the wire type. For
            // example, 8 = 1<<3|0 is id as a varint, and 18 = 2<<3|2 is title as a
            // length-delimited string.
            int tag = input.readTag();
            switch (tag) {
                // readTag gives 0 at the end of the input or at the end of this nested message's
                // length.
                case 0: return this;
                case 8: { this.id = input.readInt64(); break; }
                case 18: { this.title = input.readString(); break; }
                case 26: { this.message = input.readString(); break; }
                case 34: { this.imageUrl = input.readString(); break; }
                case 42: { this.imagePath = input.readString(); break; }
                case 50: { this.pagePath = input.readString(); break; }
                case 58: { this.encodeVideoMediaId = input.readString(); break; }
                default:
                    // Unknown fields are skipped, not rejected; parseUnknownField returns false on
                    // an end-group tag, which also ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static HomeBanner parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Decodes into a fresh message; malformed bytes raise InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new HomeBanner(), data);
    }
}
