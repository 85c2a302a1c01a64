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

/** A user (student) as the parent side sees it. */
public final class UserInfo extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<UserInfo> CREATOR = new ParcelableMessageNanoCreator<UserInfo>(UserInfo.class);

    private static volatile UserInfo[] _emptyArray;
    /**
     * Returns a single shared zero-length array, created lazily under InternalNano.LAZY_INIT_LOCK.
     * The volatile field makes the finished array visible to other threads.
     */
    public static UserInfo[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new UserInfo[0]; } }
        return _emptyArray;
    }

    public String velratorUserId;
    public String nick;
    public String name;
    public String headImage;
    public int status;

    /**
     * Through clear, all four strings start as "" and status as 0, so none is null after
     * construction.
     */
    public UserInfo() { clear(); }

    public UserInfo clear() {
        velratorUserId = "";
        nick = "";
        name = "";
        headImage = "";
        status = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Fields go out in ascending number order, 1 to 5. Any string that is null or "" is
        // omitted.
        if (velratorUserId != null && !velratorUserId.equals("")) output.writeString(1, velratorUserId);
        if (nick != null && !nick.equals("")) output.writeString(2, nick);
        if (name != null && !name.equals("")) output.writeString(3, name);
        if (headImage != null && !headImage.equals("")) output.writeString(4, headImage);
        // A negative status is still written, but as an int32 varint it takes ten bytes.
        if (status != 0) output.writeInt32(5, status);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Mirrors the five checks in writeTo, so the size matches what is written, including when
        // this UserInfo is nested inside a WalletRecord.
        int size = super.computeSerializedSize();
        if (velratorUserId != null && !velratorUserId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, velratorUserId);
        if (nick != null && !nick.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, nick);
        if (name != null && !name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, name);
        if (headImage != null && !headImage.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, headImage);
        if (status != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, status);
        return size;
    }

    @Override
    public UserInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // 10, 18, 26 and 34 are fields 1 to 4 as length-delimited strings (n<<3|2). 40 is
            // field 5 as a varint.
            switch (tag) {
                case 0: return this;
                // For these scalar fields, a later occurrence of the same tag overwrites the
                // earlier value.
                case 10: { this.velratorUserId = input.readString(); break; }
                case 18: { this.nick = input.readString(); break; }
                case 26: { this.name = input.readString(); break; }
                case 34: { this.headImage = input.readString(); break; }
                case 40: { this.status = input.readInt32(); break; }
                default:
                    // Unrecognised tags are skipped. The loop stops only at tag 0 or when
                    // parseUnknownField reports an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Creates a fresh UserInfo and merges the bytes into it. Input that cannot be parsed throws
     * InvalidProtocolBufferNanoException.
     */
    public static UserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserInfo(), data);
    }
}
