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

/** A bank as shown next to a card. */
public final class BankInfo extends ParcelableMessageNano {
    /**
     * Android Parcelable creator, so a bank entry can be passed between components.
     */
    public static final android.os.Parcelable.Creator<BankInfo> CREATOR = new ParcelableMessageNanoCreator<BankInfo>(BankInfo.class);

    private static volatile BankInfo[] _emptyArray;
    /**
     * Returns one zero-length array shared by every caller, for use as the default of repeated
     * BankInfo fields.
     */
    public static BankInfo[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new BankInfo[0]; } }
        return _emptyArray;
    }

    public int bankId;
    public String bankName;
    public String iconUrl;

    public BankInfo() { clear(); }

    /**
     * Strings reset to "", not null, so readers can call string methods without a null check;
     * cachedSize -1 drops any cached size.
     */
    public BankInfo clear() {
        bankId = 0;
        bankName = "";
        iconUrl = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // A negative bankId is still written, but as a 10-byte sign-extended varint plus its
        // 1-byte tag.
        if (bankId != 0) output.writeInt32(1, bankId);
        // Both null and "" count as absent; either way nothing is written and the field reads back
        // as "".
        if (bankName != null && !bankName.equals("")) output.writeString(2, bankName);
        if (iconUrl != null && !iconUrl.equals("")) output.writeString(3, iconUrl);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (bankId != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, bankId);
        // Mirrors the write conditions, so null and "" add nothing to the size.
        if (bankName != null && !bankName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, bankName);
        if (iconUrl != null && !iconUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, iconUrl);
        return size;
    }

    @Override
    public BankInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // 8 is field 1 varint, 18 is field 2 length-delimited, and 26 is field 3
                // length-delimited; a repeated tag overwrites the earlier value.
                case 8: { this.bankId = input.readInt32(); break; }
                case 18: { this.bankName = input.readString(); break; }
                case 26: { this.iconUrl = input.readString(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Builds a new BankInfo and fills it from the whole array; throws on malformed input.
     */
    public static BankInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BankInfo(), data);
    }
}
