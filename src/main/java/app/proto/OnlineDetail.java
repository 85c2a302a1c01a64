// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** Where the student is online (for the online-login handshake). */
public final class OnlineDetail extends ParcelableMessageNano {
    /**
     * Parcelable creator so Android can rebuild an OnlineDetail from a Parcel.
     */
    public static final android.os.Parcelable.Creator<OnlineDetail> CREATOR = new ParcelableMessageNanoCreator<OnlineDetail>(OnlineDetail.class);

    private static volatile OnlineDetail[] _emptyArray;
    /**
     * Returns a single shared zero-length array, built lazily. Volatile plus the locked second
     * check keeps every thread on the same instance.
     */
    public static OnlineDetail[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new OnlineDetail[0]; } }
        return _emptyArray;
    }

    /**
     * deviceType and clientVersion are fields 1 and 2 as strings.
     */
    public String deviceType;
    public String clientVersion;
    /**
     * Field 3, written as an int64 varint. A value of 0 is not written and reads back as 0.
     */
    public long loginTime;
    // the hf user of this online session (read by LogicApplication.fillUserInfoForJS)
    public String userId;
    /**
     * userType, name, headImage and sexType are fields 5 to 8 and follow userId (field 4).
     * OnlineUser holds the same five fields as fields 1 to 5, so bytes of one type cannot be
     * parsed as the other, and copying between them must go field by field.
     */
    public int userType;
    public String name;
    public String headImage;
    public int sexType;

    public OnlineDetail() { clear(); }

    /**
     * Sets all six strings to empty and both ints and loginTime to 0, then marks the cached size
     * unknown. The constructor relies on this to give every field a non-null starting value.
     */
    public OnlineDetail clear() {
        deviceType = "";
        clientVersion = "";
        loginTime = 0L;
        userId = "";
        userType = 0;
        name = "";
        headImage = "";
        sexType = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Each string is skipped when null or empty and each number when 0, so only the fields
        // that are set take space. Writing in field-number order matches the order
        // computeSerializedSize adds up.
        if (deviceType != null && !deviceType.equals("")) output.writeString(1, deviceType);
        if (clientVersion != null && !clientVersion.equals("")) output.writeString(2, clientVersion);
        if (loginTime != 0L) output.writeInt64(3, loginTime);
        if (userId != null && !userId.equals("")) output.writeString(4, userId);
        if (userType != 0) output.writeInt32(5, userType);
        if (name != null && !name.equals("")) output.writeString(6, name);
        if (headImage != null && !headImage.equals("")) output.writeString(7, headImage);
        if (sexType != 0) output.writeInt32(8, sexType);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This sum must count exactly the fields writeTo writes. If it disagreed, a parent writing
        // this message would put a wrong length before it and corrupt the fields that follow.
        if (deviceType != null && !deviceType.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, deviceType);
        if (clientVersion != null && !clientVersion.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, clientVersion);
        if (loginTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, loginTime);
        if (userId != null && !userId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, userId);
        if (userType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, userType);
        if (name != null && !name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, name);
        if (headImage != null && !headImage.equals("")) size += CodedOutputByteBufferNano.computeStringSize(7, headImage);
        if (sexType != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, sexType);
        return size;
    }

    @Override
    public OnlineDetail mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // String fields use tags 10, 18, 34, 50 and 58 (fields 1, 2, 4, 6, 7, wire type 2),
            // and varint fields use 24, 40 and 64 (fields 3, 5, 8, wire type 0). For example, 64 =
            // 8 << 3 | 0.
            switch (tag) {
                case 0: return this;
                case 10: { this.deviceType = input.readString(); break; }
                case 18: { this.clientVersion = input.readString(); break; }
                case 24: { this.loginTime = input.readInt64(); break; }
                case 34: { this.userId = input.readString(); break; }
                case 40: { this.userType = input.readInt32(); break; }
                case 50: { this.name = input.readString(); break; }
                case 58: { this.headImage = input.readString(); break; }
                case 64: { this.sexType = input.readInt32(); break; }
                default:
                    // Unknown tags are skipped, so bytes carrying newer fields still parse and the
                    // extra data is dropped.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Builds a fresh OnlineDetail from bytes. Fields missing from the input keep their clear()
     * defaults.
     */
    public static OnlineDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnlineDetail(), data);
    }
}
