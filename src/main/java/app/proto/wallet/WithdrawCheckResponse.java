// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.proto.wallet;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** Whether a withdrawal may start: hasUnsettledOrder is true while an order is not settled yet. */
public final class WithdrawCheckResponse extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<WithdrawCheckResponse> CREATOR = new ParcelableMessageNanoCreator<WithdrawCheckResponse>(WithdrawCheckResponse.class);

    private static volatile WithdrawCheckResponse[] _emptyArray;
    public static WithdrawCheckResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new WithdrawCheckResponse[0]; } }
        return _emptyArray;
    }

    public app.proto.BaseResponse response;
    public boolean hasUnsettledOrder;

    public WithdrawCheckResponse() { clear(); }

    public WithdrawCheckResponse clear() {
        response = null;
        hasUnsettledOrder = false;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        if (hasUnsettledOrder) output.writeBool(2, hasUnsettledOrder);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (hasUnsettledOrder) size += CodedOutputByteBufferNano.computeBoolSize(2, hasUnsettledOrder);
        return size;
    }

    @Override
    public WithdrawCheckResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 16: { this.hasUnsettledOrder = input.readBool(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static WithdrawCheckResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new WithdrawCheckResponse(), data);
    }
}
