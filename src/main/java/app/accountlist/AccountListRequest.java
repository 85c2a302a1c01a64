// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.accountlist;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** Names a student (and/or user) whose accounts/data are asked for. */
public final class AccountListRequest extends ParcelableMessageNano {
    /**
     * Lets the message be put in an Intent or Bundle: ParcelableMessageNano writes the serialized
     * bytes to the parcel, and this creator parses them back into a new AccountListRequest.
     */
    public static final android.os.Parcelable.Creator<AccountListRequest> CREATOR = new ParcelableMessageNanoCreator<AccountListRequest>(AccountListRequest.class);

    private static volatile AccountListRequest[] _emptyArray;
    public static AccountListRequest[] emptyArray() {
        // Double-checked lazy init under the library's shared lock yields one shared zero-length
        // array for all callers.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new AccountListRequest[0]; } }
        return _emptyArray;
    }

    /**
     * All four fields are optional strings; "" means the field is absent and is never written.
     */
    public String studentId;
    public String userId;
    public String groupSubOrderId;
    public String email;

    public AccountListRequest() { clear(); }

    /**
     * The constructor calls this, so a new instance starts with empty strings rather than nulls.
     */
    public AccountListRequest clear() {
        studentId = "";
        userId = "";
        groupSubOrderId = "";
        email = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Fields go out in field-number order; a null or empty string writes nothing.
        if (studentId != null && !studentId.equals("")) output.writeString(1, studentId);
        if (userId != null && !userId.equals("")) output.writeString(2, userId);
        if (groupSubOrderId != null && !groupSubOrderId.equals("")) output.writeString(3, groupSubOrderId);
        if (email != null && !email.equals("")) output.writeString(4, email);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must count exactly what writeTo writes, or an enclosing message's length prefix would be
        // wrong.
        int size = super.computeSerializedSize();
        if (studentId != null && !studentId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, studentId);
        if (userId != null && !userId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, userId);
        if (groupSubOrderId != null && !groupSubOrderId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, groupSubOrderId);
        if (email != null && !email.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, email);
        return size;
    }

    @Override
    public AccountListRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        // Tags 10, 18, 26 and 34 are fields 1 to 4, each with wire type 2 (length-delimited); 0
        // means end of input.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { this.studentId = input.readString(); break; }
                case 18: { this.userId = input.readString(); break; }
                case 26: { this.groupSubOrderId = input.readString(); break; }
                case 34: { this.email = input.readString(); break; }
                default:
                    // Unknown fields are skipped; a false return (an end-group tag) ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array into a fresh instance; malformed bytes throw
     * InvalidProtocolBufferNanoException.
     */
    public static AccountListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AccountListRequest(), data);
    }
}
