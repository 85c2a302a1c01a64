// Generated from the net helper's message spec (javanano style). Field numbers are shared with stubs/server.
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/** A coupon used or returned with a withdrawal. */
public final class CouponInfo extends MessageNano {
    private static volatile CouponInfo[] _emptyArray;
    public static CouponInfo[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new CouponInfo[0]; } }
        return _emptyArray;
    }

    public int type;
    public String description;
    public String ruleText;
    public double amount;
    public String title;

    public CouponInfo() { clear(); }

    public CouponInfo clear() {
        type = 0;
        description = "";
        ruleText = "";
        amount = 0D;
        title = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (type != 0) output.writeInt32(1, type);
        if (description != null && !description.equals("")) output.writeString(2, description);
        if (ruleText != null && !ruleText.equals("")) output.writeString(3, ruleText);
        if (amount != 0D) output.writeDouble(4, amount);
        if (title != null && !title.equals("")) output.writeString(5, title);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        if (description != null && !description.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, description);
        if (ruleText != null && !ruleText.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, ruleText);
        if (amount != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(4, amount);
        if (title != null && !title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, title);
        return size;
    }

    @Override
    public CouponInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 8: { this.type = input.readInt32(); break; }
                case 18: { this.description = input.readString(); break; }
                case 26: { this.ruleText = input.readString(); break; }
                case 33: { this.amount = input.readDouble(); break; }
                case 42: { this.title = input.readString(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static CouponInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CouponInfo(), data);
    }
}
