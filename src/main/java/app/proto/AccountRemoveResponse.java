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

/** An answer that only carries its head (remove, confirm, send-code style calls). */
public final class AccountRemoveResponse extends ParcelableMessageNano {
    /**
     * Lets the response be parceled, for example handed on inside an Intent, and rebuilt as this
     * class.
     */
    public static final android.os.Parcelable.Creator<AccountRemoveResponse> CREATOR = new ParcelableMessageNanoCreator<AccountRemoveResponse>(AccountRemoveResponse.class);

    private static volatile AccountRemoveResponse[] _emptyArray;
    /**
     * Lazily built shared zero-length array. It is guarded by the library's lock and published
     * through the volatile field.
     */
    public static AccountRemoveResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new AccountRemoveResponse[0]; } }
        return _emptyArray;
    }

    public app.proto.BaseResponse response;

    public AccountRemoveResponse() { clear(); }

    public AccountRemoveResponse clear() {
        // response starts null, so writeTo then writes nothing of its own and the message is
        // empty.
        response = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Only field 1 exists. When set, it goes out as tag 10, a length and the nested
        // BaseResponse bytes.
        if (response != null) output.writeMessage(1, response);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        return size;
    }

    @Override
    public AccountRemoveResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // A repeated field 1 merges into the existing BaseResponse rather than replacing
                // it.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                default:
                    // Every other field is skipped, and an end-group tag stops the read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static AccountRemoveResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Returns a new instance filled from the bytes. An empty array leaves response null.
        return MessageNano.mergeFrom(new AccountRemoveResponse(), data);
    }
}
