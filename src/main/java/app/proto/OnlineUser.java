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

/**
 * Five user fields: userId, name and headImage as strings (fields 1, 3, 4), and userType and
 * sexType as int32 varints (fields 2, 5). This is the shape OnlineInfoResponse nests as userInfo.
 */
public final class OnlineUser extends ParcelableMessageNano {
    /**
     * Parcelable creator so Android can rebuild an OnlineUser from a Parcel.
     */
    public static final android.os.Parcelable.Creator<OnlineUser> CREATOR = new ParcelableMessageNanoCreator<OnlineUser>(OnlineUser.class);

    private static volatile OnlineUser[] _emptyArray;
    /**
     * Returns the shared zero-length array, creating it once. The lock and volatile read keep all
     * threads on one instance.
     */
    public static OnlineUser[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new OnlineUser[0]; } }
        return _emptyArray;
    }

    public String userId;
    public int userType;
    public String name;
    public String headImage;
    public int sexType;

    public OnlineUser() { clear(); }

    /**
     * Empties the three strings, zeroes both ints and marks the cached size unknown. The
     * constructor calls it, so no string field starts as null.
     */
    public OnlineUser clear() {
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
        // Only non-default values are written. A user with every field at its default encodes to
        // zero bytes and, when nested, costs just its tag and a zero length.
        if (userId != null && !userId.equals("")) output.writeString(1, userId);
        if (userType != 0) output.writeInt32(2, userType);
        if (name != null && !name.equals("")) output.writeString(3, name);
        if (headImage != null && !headImage.equals("")) output.writeString(4, headImage);
        if (sexType != 0) output.writeInt32(5, sexType);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must count the same fields under the same conditions as writeTo, because a parent uses
        // this size as the length prefix in front of the nested bytes.
        int size = super.computeSerializedSize();
        if (userId != null && !userId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, userId);
        if (userType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, userType);
        if (name != null && !name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, name);
        if (headImage != null && !headImage.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, headImage);
        if (sexType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, sexType);
        return size;
    }

    @Override
    public OnlineUser mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 10, 26 and 34 are the string fields 1, 3 and 4 (wire type 2), and tags 16 and
            // 40 are the varint fields 2 and 5. For example, 40 = 5 << 3 | 0.
            switch (tag) {
                case 0: return this;
                case 10: { this.userId = input.readString(); break; }
                case 16: { this.userType = input.readInt32(); break; }
                case 26: { this.name = input.readString(); break; }
                case 34: { this.headImage = input.readString(); break; }
                case 40: { this.sexType = input.readInt32(); break; }
                default:
                    // Unknown fields are skipped and dropped. parseUnknownField returning false,
                    // on an end-group tag, ends the message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a whole buffer into a new OnlineUser and throws InvalidProtocolBufferNanoException on
     * malformed bytes.
     */
    public static OnlineUser parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnlineUser(), data);
    }
}
