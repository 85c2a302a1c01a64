// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package ce.payproto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

public final class MultiplePayInfo extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<MultiplePayInfo> CREATOR = new ParcelableMessageNanoCreator<MultiplePayInfo>(MultiplePayInfo.class);

    private static volatile MultiplePayInfo[] _emptyArray;
    public static MultiplePayInfo[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new MultiplePayInfo[0]; } }
        return _emptyArray;
    }

    public String multiplePaySubOrderId;
    public double amount;

    public MultiplePayInfo() { clear(); }

    public MultiplePayInfo clear() {
        multiplePaySubOrderId = "";
        amount = 0D;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (multiplePaySubOrderId != null && !multiplePaySubOrderId.equals("")) output.writeString(1, multiplePaySubOrderId);
        if (amount != 0D) output.writeDouble(2, amount);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (multiplePaySubOrderId != null && !multiplePaySubOrderId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, multiplePaySubOrderId);
        if (amount != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(2, amount);
        return size;
    }

    @Override
    public MultiplePayInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { this.multiplePaySubOrderId = input.readString(); break; }
                case 17: { this.amount = input.readDouble(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static MultiplePayInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MultiplePayInfo(), data);
    }
}
