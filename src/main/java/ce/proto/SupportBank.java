// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package ce.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/**
 * Entry message of an int32 id and two strings. SupportBankListResponse reads and writes it as its
 * repeated element.
 */
public final class SupportBank extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<SupportBank> CREATOR = new ParcelableMessageNanoCreator<SupportBank>(SupportBank.class);

    private static volatile SupportBank[] _emptyArray;
    public static SupportBank[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new SupportBank[0]; } }
        return _emptyArray;
    }

    public int id;
    public String name;
    public String iconUrl;

    public SupportBank() { clear(); }

    /**
     * The defaults here are exactly the values writeTo omits, so a cleared entry writes no bytes.
     */
    public SupportBank clear() {
        id = 0;
        name = "";
        iconUrl = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // An id of 0 is not written and reads back as 0. Negative ids are written as ten-byte
        // varints.
        if (id != 0) output.writeInt32(1, id);
        if (name != null && !name.equals("")) output.writeString(2, name);
        if (iconUrl != null && !iconUrl.equals("")) output.writeString(3, iconUrl);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // computeInt32Size grows with the value. For example, id 5 needs one tag byte plus one
        // value byte, two bytes in all.
        if (id != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, id);
        if (name != null && !name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, name);
        if (iconUrl != null && !iconUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, iconUrl);
        return size;
    }

    @Override
    public SupportBank mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 8 is field 1 with the varint wire type. Tags 18 and 26 below are fields 2
                // and 3 as length-delimited strings.
                case 8: { this.id = input.readInt32(); break; }
                case 18: { this.name = input.readString(); break; }
                case 26: { this.iconUrl = input.readString(); break; }
                default:
                    // Unknown fields are skipped. An end-group tag returns early, leaving the rest
                    // of the input unread.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a standalone entry from bytes. Inside the list response, entries are parsed through
     * readMessage instead.
     */
    public static SupportBank parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SupportBank(), data);
    }
}
