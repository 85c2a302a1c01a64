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

/** A checked card: code goes to the SMS verification. */
public final class BankCheckResult extends ParcelableMessageNano {
    /**
     * Creator for passing the result through a Parcel.
     */
    public static final android.os.Parcelable.Creator<BankCheckResult> CREATOR = new ParcelableMessageNanoCreator<BankCheckResult>(BankCheckResult.class);

    private static volatile BankCheckResult[] _emptyArray;
    public static BankCheckResult[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new BankCheckResult[0]; } }
        return _emptyArray;
    }

    /**
     * The shared response header from another package; null until field 1 is read.
     */
    public app.proto.BaseResponse response;
    public String code;

    public BankCheckResult() { clear(); }

    /**
     * Resets to defaults and invalidates the cached size.
     */
    public BankCheckResult clear() {
        response = null;
        code = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // A null response and a null or empty code are both omitted.
        if (response != null) output.writeMessage(1, response);
        if (code != null && !code.equals("")) output.writeString(2, code);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Mirrors the writeTo conditions so the size equals the bytes written.
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (code != null && !code.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, code);
        return size;
    }

    @Override
    public BankCheckResult mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // 10 is field 1 length-delimited; a second occurrence merges into the existing
                // response.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                // 18 is field 2, the code string.
                case 18: { this.code = input.readString(); break; }
                default:
                    // Skips unknown fields; false means an end-group tag and stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Throws on malformed bytes.
     */
    public static BankCheckResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BankCheckResult(), data);
    }
}
