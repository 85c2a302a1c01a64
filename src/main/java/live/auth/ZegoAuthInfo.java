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
 * Protobuf-nano message with four auth values under field numbers 1 to 4. writeTo,
 * computeSerializedSize and mergeFrom must agree on those numbers, so renumbering a field means
 * changing all three together.
 */
public final class ZegoAuthInfo extends ParcelableMessageNano {
    /**
     * Creator that lets the message be put into a Parcel, for example to pass it in an intent or a
     * bundle.
     */
    public static final android.os.Parcelable.Creator<ZegoAuthInfo> CREATOR = new ParcelableMessageNanoCreator<ZegoAuthInfo>(ZegoAuthInfo.class);

    /**
     * Shared zero-length array; volatile so readers on any thread see it fully built once it is
     * set.
     */
    private static volatile ZegoAuthInfo[] _emptyArray;
    public static ZegoAuthInfo[] emptyArray() {
        // The null check is repeated inside the library's lock, so only one array is ever created
        // even when threads race on the first call.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new ZegoAuthInfo[0]; } }
        return _emptyArray;
    }

    public String zegoAppId;
    public String zegoStreamId;
    public long zegoUid;
    public String zegoRoomId;

    public ZegoAuthInfo() { clear(); }

    public ZegoAuthInfo clear() {
        zegoAppId = "";
        zegoStreamId = "";
        zegoUid = 0L;
        zegoRoomId = "";
        // Resetting cachedSize to -1 forces the next size query to recompute rather than return
        // the size from before clear().
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Default values (null or "" strings, a uid of 0) are left out of the output. A reader
        // therefore sees them as the defaults, and a null string comes back as "".
        if (zegoAppId != null && !zegoAppId.equals("")) output.writeString(1, zegoAppId);
        if (zegoStreamId != null && !zegoStreamId.equals("")) output.writeString(2, zegoStreamId);
        if (zegoUid != 0L) output.writeInt64(3, zegoUid);
        if (zegoRoomId != null && !zegoRoomId.equals("")) output.writeString(4, zegoRoomId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must leave out the same fields as writeTo, or the computed size would disagree with the
        // bytes actually written.
        int size = super.computeSerializedSize();
        if (zegoAppId != null && !zegoAppId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, zegoAppId);
        if (zegoStreamId != null && !zegoStreamId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, zegoStreamId);
        if (zegoUid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, zegoUid);
        if (zegoRoomId != null && !zegoRoomId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, zegoRoomId);
        return size;
    }

    @Override
    public ZegoAuthInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // Each tag packs field number and wire type. Field 2 as a string is 2*8+2 = 18, and
            // field 4 is 4*8+2 = 34. A tag of 0 ends the loop because no input is left.
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { this.zegoAppId = input.readString(); break; }
                case 18: { this.zegoStreamId = input.readString(); break; }
                // The uid is read as a varint int64, matching writeInt64 on the write side.
                case 24: { this.zegoUid = input.readInt64(); break; }
                case 34: { this.zegoRoomId = input.readString(); break; }
                default:
                    // Unknown fields are skipped instead of failing, and reading stops when the
                    // library reports false (an end-group tag).
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Starts from a fresh cleared message, so fields absent from the bytes keep their defaults.
     * Bad bytes throw InvalidProtocolBufferNanoException.
     */
    public static ZegoAuthInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ZegoAuthInfo(), data);
    }
}
