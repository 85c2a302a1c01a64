// Generated from the net helper's message spec (javanano style). Field numbers are shared with stubs/server.
package ce.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/** One installment plan. */
public final class InstallmentConfig extends MessageNano {
    private static volatile InstallmentConfig[] _emptyArray;
    public static InstallmentConfig[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new InstallmentConfig[0]; } }
        return _emptyArray;
    }

    public int period;
    public double rate;
    public double periodAmount;
    public String title;

    public InstallmentConfig() { clear(); }

    public InstallmentConfig clear() {
        period = 0;
        rate = 0D;
        periodAmount = 0D;
        title = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (period != 0) output.writeInt32(1, period);
        if (rate != 0D) output.writeDouble(2, rate);
        if (periodAmount != 0D) output.writeDouble(3, periodAmount);
        if (title != null && !title.equals("")) output.writeString(4, title);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (period != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, period);
        if (rate != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(2, rate);
        if (periodAmount != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(3, periodAmount);
        if (title != null && !title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, title);
        return size;
    }

    @Override
    public InstallmentConfig mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 8: { this.period = input.readInt32(); break; }
                case 17: { this.rate = input.readDouble(); break; }
                case 25: { this.periodAmount = input.readDouble(); break; }
                case 34: { this.title = input.readString(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static InstallmentConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new InstallmentConfig(), data);
    }
}
