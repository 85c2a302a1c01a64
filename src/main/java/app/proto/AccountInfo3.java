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

/** The account money was paid out to. */
public final class AccountInfo3 extends ParcelableMessageNano {
    /**
     * Lets the message pass through a Parcel, as in an Intent extra or a Bundle, and come back as
     * an AccountInfo3.
     */
    public static final android.os.Parcelable.Creator<AccountInfo3> CREATOR = new ParcelableMessageNanoCreator<AccountInfo3>(AccountInfo3.class);

    private static volatile AccountInfo3[] _emptyArray;
    public static AccountInfo3[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new AccountInfo3[0]; } }
        return _emptyArray;
    }

    public String accountName;
    public String accountNumber;

    /**
     * Goes through clear, so a new message and a cleared one start from the same defaults: both
     * strings empty, not null.
     */
    public AccountInfo3() { clear(); }

    public AccountInfo3 clear() {
        accountName = "";
        accountNumber = "";
        // Setting -1 marks the cached size as stale, so the next size query recomputes it instead
        // of reusing a value from before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Empty strings are not written, so sending "" and sending nothing look the same to the
        // reader. Both fields read back as "".
        if (accountName != null && !accountName.equals("")) output.writeString(1, accountName);
        if (accountNumber != null && !accountNumber.equals("")) output.writeString(2, accountNumber);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Mirrors the skip tests in writeTo field by field. Size and written bytes must agree for
        // an enclosing length prefix to hold.
        if (accountName != null && !accountName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, accountName);
        if (accountNumber != null && !accountNumber.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, accountNumber);
        return size;
    }

    @Override
    public AccountInfo3 mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tags 10 and 18 are fields 1 and 2 with wire type 2 (1 << 3 | 2 and 2 << 3 | 2).
                // A repeated occurrence replaces the earlier string.
                case 10: { this.accountName = input.readString(); break; }
                case 18: { this.accountNumber = input.readString(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static AccountInfo3 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Builds a new instance and merges the whole array into it. Bad or cut-off bytes throw
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new AccountInfo3(), data);
    }
}
