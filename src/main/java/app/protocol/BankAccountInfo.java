// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** The receiving account for a bank transfer. */
public final class BankAccountInfo extends ParcelableMessageNano {
    /**
     * Parcelable creator, so instances can be carried in an Android Parcel.
     */
    public static final android.os.Parcelable.Creator<BankAccountInfo> CREATOR = new ParcelableMessageNanoCreator<BankAccountInfo>(BankAccountInfo.class);

    private static volatile BankAccountInfo[] _emptyArray;
    public static BankAccountInfo[] emptyArray() {
        // Shared zero-length array, created lazily once under the library-wide lock.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new BankAccountInfo[0]; } }
        return _emptyArray;
    }

    /**
     * All three strings default to empty. Null is tolerated on write and treated like empty,
     * because each check tests for null first.
     */
    public String bankName;
    public String accountName;
    public String accountNumber;

    public BankAccountInfo() { clear(); }

    public BankAccountInfo clear() {
        bankName = "";
        accountName = "";
        accountNumber = "";
        // -1 forces a fresh size computation after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Null and "" are both left out, so a message with no account details serializes to no
        // bytes. The null check must stay on both sides, here and in computeSerializedSize, or
        // sizing would throw where writing does not.
        if (bankName != null && !bankName.equals("")) output.writeString(1, bankName);
        if (accountName != null && !accountName.equals("")) output.writeString(2, accountName);
        if (accountNumber != null && !accountNumber.equals("")) output.writeString(3, accountNumber);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each non-empty string adds its tag, length prefix and UTF-8 bytes, under the same
        // conditions writeTo uses.
        if (bankName != null && !bankName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, bankName);
        if (accountName != null && !accountName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, accountName);
        if (accountNumber != null && !accountNumber.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, accountNumber);
        return size;
    }

    @Override
    public BankAccountInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tags 10, 18 and 26 are fields 1, 2 and 3, all length-delimited (for example
                // 2*8+2 = 18). Parsing always stores a non-null string.
                case 10: { this.bankName = input.readString(); break; }
                case 18: { this.accountName = input.readString(); break; }
                case 26: { this.accountNumber = input.readString(); break; }
                default:
                    // Unrecognised tags are skipped; parsing stops only if the library cannot
                    // continue.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Builds a new instance from a complete byte array; malformed input throws
     * InvalidProtocolBufferNanoException.
     */
    public static BankAccountInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BankAccountInfo(), data);
    }
}
