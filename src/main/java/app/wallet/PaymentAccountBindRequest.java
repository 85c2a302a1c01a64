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

/** Binds an Alipay (accountType 1) account after the SMS check. */
public final class PaymentAccountBindRequest extends ParcelableMessageNano {
    /**
     * Rebuilds the message from a Parcel through the public no-argument constructor, which
     * therefore has to stay.
     */
    public static final android.os.Parcelable.Creator<PaymentAccountBindRequest> CREATOR = new ParcelableMessageNanoCreator<PaymentAccountBindRequest>(PaymentAccountBindRequest.class);

    private static volatile PaymentAccountBindRequest[] _emptyArray;
    public static PaymentAccountBindRequest[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new PaymentAccountBindRequest[0]; } }
        return _emptyArray;
    }

    public String userId;
    public int accountType;
    public String account;
    public String name;
    public String verifyCode;
    public boolean flag;

    public PaymentAccountBindRequest() { clear(); }

    public PaymentAccountBindRequest clear() {
        userId = "";
        // 0 is the default and is never written, so a type of 0 and an unset type look the same on
        // the wire.
        accountType = 0;
        account = "";
        name = "";
        verifyCode = "";
        // Written only when true; false and absent read back the same.
        flag = false;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (userId != null && !userId.equals("")) output.writeString(1, userId);
        // A negative accountType still encodes, but as a ten-byte varint, since int32 values are
        // sign-extended.
        if (accountType != 0) output.writeInt32(2, accountType);
        if (account != null && !account.equals("")) output.writeString(3, account);
        if (name != null && !name.equals("")) output.writeString(4, name);
        if (verifyCode != null && !verifyCode.equals("")) output.writeString(5, verifyCode);
        // Example: flag true costs two bytes, the tag 48 and the value 1.
        if (flag) output.writeBool(6, flag);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must test the same conditions as writeTo field by field, or the announced size and the
        // written bytes disagree.
        if (userId != null && !userId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, userId);
        if (accountType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, accountType);
        if (account != null && !account.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, account);
        if (name != null && !name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, name);
        if (verifyCode != null && !verifyCode.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, verifyCode);
        // computeBoolSize(6, true) adds 2, the tag byte plus one value byte.
        if (flag) size += CodedOutputByteBufferNano.computeBoolSize(6, flag);
        return size;
    }

    @Override
    public PaymentAccountBindRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Varint fields have wire type 0, so 16 = 2<<3 and 48 = 6<<3; strings have type 2, so
            // 10, 26, 34 and 42 are fields 1, 3, 4 and 5.
            switch (tag) {
                // readTag gives 0 at the end of the input, which ends the merge.
                case 0: return this;
                case 10: { this.userId = input.readString(); break; }
                case 16: { this.accountType = input.readInt32(); break; }
                case 26: { this.account = input.readString(); break; }
                case 34: { this.name = input.readString(); break; }
                case 42: { this.verifyCode = input.readString(); break; }
                case 48: { this.flag = input.readBool(); break; }
                default:
                    // Fields of other numbers are skipped; a false result, as for an end-group
                    // tag, stops the merge early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Starts from a fresh message, so fields absent from data keep the defaults set by clear.
     */
    public static PaymentAccountBindRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PaymentAccountBindRequest(), data);
    }
}
