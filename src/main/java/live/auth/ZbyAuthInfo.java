// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package live.auth;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/**
 * Four auth values carried as a protobuf-nano message under field numbers 1 to 4. writeTo,
 * computeSerializedSize and mergeFrom each repeat those numbers, so changing a field's number
 * means changing it in all three at once.
 */
public final class ZbyAuthInfo extends ParcelableMessageNano {
    /**
     * Lets the message travel inside a Parcel, for example as an intent extra or in a bundle.
     */
    public static final android.os.Parcelable.Creator<ZbyAuthInfo> CREATOR = new ParcelableMessageNanoCreator<ZbyAuthInfo>(ZbyAuthInfo.class);

    /**
     * Cached zero-length array that emptyArray hands out. It is volatile so a thread that sees it
     * set also sees the finished array.
     */
    private static volatile ZbyAuthInfo[] _emptyArray;
    public static ZbyAuthInfo[] emptyArray() {
        // Double-checked lazy init under the library's shared lock, so concurrent first callers
        // all get the same single instance.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new ZbyAuthInfo[0]; } }
        return _emptyArray;
    }

    public String zbyAppId;
    public String zbyStreamId;
    public long zbyUid;
    public String zbyRoomId;

    public ZbyAuthInfo() { clear(); }

    public ZbyAuthInfo clear() {
        zbyAppId = "";
        zbyStreamId = "";
        zbyUid = 0L;
        zbyRoomId = "";
        // -1 marks the cached serialized size as stale, so the next size query recomputes it after
        // a reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Null strings, empty strings and a zero uid are not written at all. They read back as the
        // defaults that clear() sets, so a null field returns as "".
        if (zbyAppId != null && !zbyAppId.equals("")) output.writeString(1, zbyAppId);
        if (zbyStreamId != null && !zbyStreamId.equals("")) output.writeString(2, zbyStreamId);
        if (zbyUid != 0L) output.writeInt64(3, zbyUid);
        if (zbyRoomId != null && !zbyRoomId.equals("")) output.writeString(4, zbyRoomId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Skips exactly the fields that writeTo skips, so the size it computes matches the bytes
        // written.
        int size = super.computeSerializedSize();
        if (zbyAppId != null && !zbyAppId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, zbyAppId);
        if (zbyStreamId != null && !zbyStreamId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, zbyStreamId);
        if (zbyUid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, zbyUid);
        if (zbyRoomId != null && !zbyRoomId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, zbyRoomId);
        return size;
    }

    @Override
    public ZbyAuthInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // A tag is the field number times 8 plus the wire type. Field 1 as a length-delimited
            // string gives 1*8+2 = 10, and field 3 as a varint gives 3*8+0 = 24. A tag of 0 means
            // the input has ended.
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // If the same field appears twice on the wire, the later value overwrites the
                // earlier one.
                case 10: { this.zbyAppId = input.readString(); break; }
                case 18: { this.zbyStreamId = input.readString(); break; }
                case 24: { this.zbyUid = input.readInt64(); break; }
                case 34: { this.zbyRoomId = input.readString(); break; }
                default:
                    // Fields with other numbers are skipped, so extra fields from a sender do not
                    // break parsing. A false answer (an end-group tag) stops reading.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses into a fresh message, so any field missing from the bytes keeps clear()'s default.
     * Malformed bytes throw InvalidProtocolBufferNanoException.
     */
    public static ZbyAuthInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ZbyAuthInfo(), data);
    }
}
