// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.wallet;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/**
 * Carries three strings as fields 1 to 3; each starts as "" and only non-empty ones are written,
 * so a field left empty or set to null reads back as "" on the other side.
 */
public final class BankCardBindRequest extends ParcelableMessageNano {
    /**
     * Rebuilds the message from a Parcel by creating it through the public no-argument
     * constructor, so that constructor has to stay.
     */
    public static final android.os.Parcelable.Creator<BankCardBindRequest> CREATOR = new ParcelableMessageNanoCreator<BankCardBindRequest>(BankCardBindRequest.class);

    private static volatile BankCardBindRequest[] _emptyArray;
    /**
     * One shared zero-length array, built lazily under the library's lock; the volatile field lets
     * the second null check see a fully built array.
     */
    public static BankCardBindRequest[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new BankCardBindRequest[0]; } }
        return _emptyArray;
    }

    public String userId;
    public String cardCode;
    public String verifyCode;

    public BankCardBindRequest() { clear(); }

    public BankCardBindRequest clear() {
        userId = "";
        cardCode = "";
        verifyCode = "";
        // -1 marks the serialized size as not yet known, so the next size request recomputes it
        // for the reset fields.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Example: userId "u1" goes out as tag byte 10, length byte 2 and the two characters, four
        // bytes in all.
        if (userId != null && !userId.equals("")) output.writeString(1, userId);
        if (cardCode != null && !cardCode.equals("")) output.writeString(2, cardCode);
        if (verifyCode != null && !verifyCode.equals("")) output.writeString(3, verifyCode);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must test the same conditions as writeTo, or the announced size and the written bytes
        // disagree.
        if (userId != null && !userId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, userId);
        if (cardCode != null && !cardCode.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, cardCode);
        if (verifyCode != null && !verifyCode.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, verifyCode);
        return size;
    }

    @Override
    public BankCardBindRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // A tag is the field number shifted left by three, ORed with the wire type: 10 =
            // 1<<3|2, and 18 and 26 are fields 2 and 3, all length-delimited strings.
            switch (tag) {
                // readTag gives 0 at the end of the input, which ends the merge.
                case 0: return this;
                case 10: { this.userId = input.readString(); break; }
                case 18: { this.cardCode = input.readString(); break; }
                case 26: { this.verifyCode = input.readString(); break; }
                default:
                    // Fields of other numbers are skipped; a false result, as for an end-group
                    // tag, stops the merge early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Starts from a fresh message, so fields absent from data stay "".
     */
    public static BankCardBindRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BankCardBindRequest(), data);
    }
}
