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
 * Carries the live-stream vendor's connection values: app id, user id, room id, channel key, app
 * key and app secret, as fields 1 to 6. Strings start as "" and the uid as 0, so a freshly made or
 * cleared message writes no bytes for its fields.
 */
public final class AgoraAuthInfo extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<AgoraAuthInfo> CREATOR = new ParcelableMessageNanoCreator<AgoraAuthInfo>(AgoraAuthInfo.class);

    /**
     * Volatile with the double check makes every caller share one zero-length array.
     */
    private static volatile AgoraAuthInfo[] _emptyArray;
    public static AgoraAuthInfo[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new AgoraAuthInfo[0]; } }
        return _emptyArray;
    }

    public String agoraAppId;
    public long agoraUid;
    public String agoraRoomId;
    public String agoraEnterChannelKey;
    public String appKey;
    public String appSecret;

    public AgoraAuthInfo() { clear(); }

    /**
     * Cleared strings are "" rather than null, so readers can call string methods on them without
     * a null check.
     */
    public AgoraAuthInfo clear() {
        agoraAppId = "";
        agoraUid = 0L;
        agoraRoomId = "";
        agoraEnterChannelKey = "";
        appKey = "";
        appSecret = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // A string is written only if it is non-null and non-empty, so null and "" both read back
        // as "".
        if (agoraAppId != null && !agoraAppId.equals("")) output.writeString(1, agoraAppId);
        if (agoraUid != 0L) output.writeInt64(2, agoraUid);
        if (agoraRoomId != null && !agoraRoomId.equals("")) output.writeString(3, agoraRoomId);
        if (agoraEnterChannelKey != null && !agoraEnterChannelKey.equals("")) output.writeString(4, agoraEnterChannelKey);
        if (appKey != null && !appKey.equals("")) output.writeString(5, appKey);
        if (appSecret != null && !appSecret.equals("")) output.writeString(6, appSecret);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Uses the same conditions as writeTo; if the two differ, the size recorded for a nested
        // message no longer matches its bytes.
        if (agoraAppId != null && !agoraAppId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, agoraAppId);
        if (agoraUid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(2, agoraUid);
        if (agoraRoomId != null && !agoraRoomId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, agoraRoomId);
        if (agoraEnterChannelKey != null && !agoraEnterChannelKey.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, agoraEnterChannelKey);
        if (appKey != null && !appKey.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, appKey);
        if (appSecret != null && !appSecret.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, appSecret);
        return size;
    }

    @Override
    public AgoraAuthInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        // Tag = field << 3 | wire type: 10 = 1<<3|2 for a string and 16 = 2<<3|0 for a varint; 26,
        // 34, 42 and 50 are strings 3 to 6.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { this.agoraAppId = input.readString(); break; }
                case 16: { this.agoraUid = input.readInt64(); break; }
                case 26: { this.agoraRoomId = input.readString(); break; }
                case 34: { this.agoraEnterChannelKey = input.readString(); break; }
                case 42: { this.appKey = input.readString(); break; }
                // A field that appears more than once keeps its last value.
                case 50: { this.appSecret = input.readString(); break; }
                default:
                    // Skips fields it does not know; a false result ends the message early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Builds a fresh message from the bytes; bad input throws InvalidProtocolBufferNanoException.
     */
    public static AgoraAuthInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AgoraAuthInfo(), data);
    }
}
