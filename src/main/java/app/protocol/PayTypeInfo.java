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

/** A pay channel offered for an order (payType 2 = wallet) and the amount it can cover. */
public final class PayTypeInfo extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<PayTypeInfo> CREATOR = new ParcelableMessageNanoCreator<PayTypeInfo>(PayTypeInfo.class);

    private static volatile PayTypeInfo[] _emptyArray;
    public static PayTypeInfo[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new PayTypeInfo[0]; } }
        return _emptyArray;
    }

    public int payType;
    public double amount;

    public PayTypeInfo() { clear(); }

    public PayTypeInfo clear() {
        payType = 0;
        amount = 0D;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (payType != 0) output.writeInt32(1, payType);
        if (amount != 0D) output.writeDouble(2, amount);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (payType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, payType);
        if (amount != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(2, amount);
        return size;
    }

    @Override
    public PayTypeInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 8: { this.payType = input.readInt32(); break; }
                case 17: { this.amount = input.readDouble(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static PayTypeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PayTypeInfo(), data);
    }
}
