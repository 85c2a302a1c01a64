// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package ce.homework;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/**
 * Names one paper by three strings, paperId, title and url, as fields 1 to 3, each
 * length-delimited.
 */
public final class PaperInfo extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<PaperInfo> CREATOR = new ParcelableMessageNanoCreator<PaperInfo>(PaperInfo.class);

    private static volatile PaperInfo[] _emptyArray;
    public static PaperInfo[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new PaperInfo[0]; } }
        return _emptyArray;
    }

    /**
     * url is kept as sent; nothing here checks its form.
     */
    public String paperId;
    public String title;
    public String url;

    public PaperInfo() { clear(); }

    public PaperInfo clear() {
        // Empty strings are the defaults and are never written, so after a round trip a null field
        // comes back as an empty string.
        paperId = "";
        title = "";
        url = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Null and empty are both skipped; any other string is written as UTF-8 behind a varint
        // length.
        if (paperId != null && !paperId.equals("")) output.writeString(1, paperId);
        if (title != null && !title.equals("")) output.writeString(2, title);
        if (url != null && !url.equals("")) output.writeString(3, url);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: paperId "p1" with an empty title and url sizes to 4 bytes: one tag byte, one
        // length byte and two characters.
        if (paperId != null && !paperId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, paperId);
        if (title != null && !title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, title);
        if (url != null && !url.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, url);
        return size;
    }

    @Override
    public PaperInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tags 10, 18 and 26 are fields 1, 2 and 3 as length-delimited; a repeated field
                // keeps its last value, and unknown tags are skipped.
                case 10: { this.paperId = input.readString(); break; }
                case 18: { this.title = input.readString(); break; }
                case 26: { this.url = input.readString(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static PaperInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException on malformed bytes; an empty array gives a
        // message with all three strings empty.
        return MessageNano.mergeFrom(new PaperInfo(), data);
    }
}
