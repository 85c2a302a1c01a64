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
 * Holds a nested BaseResponse as field 1 and the string accountId as field 2; response starts as
 * null and is written only when set, accountId only when non-empty.
 */
public final class BindBankCardResponse extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<BindBankCardResponse> CREATOR = new ParcelableMessageNanoCreator<BindBankCardResponse>(BindBankCardResponse.class);

    private static volatile BindBankCardResponse[] _emptyArray;
    public static BindBankCardResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new BindBankCardResponse[0]; } }
        return _emptyArray;
    }

    public app.proto.BaseResponse response;
    public String accountId;

    public BindBankCardResponse() { clear(); }

    public BindBankCardResponse clear() {
        // Null means no nested message: both writeTo and computeSerializedSize then leave field 1
        // out entirely.
        response = null;
        accountId = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        if (accountId != null && !accountId.equals("")) output.writeString(2, accountId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Counts the tag, the length prefix and the nested message's own serialized size, matching
        // what writeMessage emits.
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (accountId != null && !accountId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, accountId);
        return size;
    }

    @Override
    public BindBankCardResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 is field 1, length-delimited; a second field 1 in the input merges into
                // the existing BaseResponse instead of replacing it, so its later values override
                // field by field.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                // Tag 18 is field 2, a length-delimited string.
                case 18: { this.accountId = input.readString(); break; }
                default:
                    // Fields of other numbers are skipped; a false result, as for an end-group
                    // tag, stops the merge early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Starts from a fresh message, so a missing field 1 leaves response null and a missing field 2
     * leaves accountId "".
     */
    public static BindBankCardResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BindBankCardResponse(), data);
    }
}
