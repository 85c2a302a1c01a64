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

/** A withdrawal option (picker entry): its id is sent as optionId. */
public final class AccountInfo extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<AccountInfo> CREATOR = new ParcelableMessageNanoCreator<AccountInfo>(AccountInfo.class);

    private static volatile AccountInfo[] _emptyArray;
    /**
     * Returns one shared zero-length array, built on first use. The volatile field and the second
     * null check inside the library lock make concurrent first callers get the same instance.
     */
    public static AccountInfo[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new AccountInfo[0]; } }
        return _emptyArray;
    }

    public int id;
    public String name;

    public AccountInfo() { clear(); }

    public AccountInfo clear() {
        id = 0;
        name = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // A zero id is not written, and clear also sets 0, so a reader cannot tell 0 from an
        // absent id. A negative id is still written, as a ten-byte varint.
        if (id != 0) output.writeInt32(1, id);
        if (name != null && !name.equals("")) output.writeString(2, name);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each field must be skipped under the same test as in writeTo. Otherwise an enclosing
        // message would write a length prefix that does not match the bytes.
        if (id != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, id);
        if (name != null && !name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, name);
        return size;
    }

    @Override
    public AccountInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 8 is field 1 with wire type 0, a varint (1 << 3 | 0). Tag 18 below is field
                // 2, length-delimited (2 << 3 | 2).
                case 8: { this.id = input.readInt32(); break; }
                case 18: { this.name = input.readString(); break; }
                default:
                    // Unrecognized fields are skipped rather than rejected. parseUnknownField
                    // returns false on an end-group tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static AccountInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Merges the bytes into a fresh instance, so absent fields keep their clear defaults.
        // Malformed or truncated input throws InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new AccountInfo(), data);
    }
}
