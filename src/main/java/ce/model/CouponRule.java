// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package ce.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** One rule of a coupon: its type (11 expiry, 12/20 course, 13 price, 14 area, 15/21 lessons, 16 count) and text. */
public final class CouponRule extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<CouponRule> CREATOR = new ParcelableMessageNanoCreator<CouponRule>(CouponRule.class);

    private static volatile CouponRule[] _emptyArray;
    public static CouponRule[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new CouponRule[0]; } }
        return _emptyArray;
    }

    public int type;
    public String text;

    public CouponRule() { clear(); }

    public CouponRule clear() {
        type = 0;
        text = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (type != 0) output.writeInt32(1, type);
        if (text != null && !text.equals("")) output.writeString(2, text);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        if (text != null && !text.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, text);
        return size;
    }

    @Override
    public CouponRule mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 8: { this.type = input.readInt32(); break; }
                case 18: { this.text = input.readString(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static CouponRule parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CouponRule(), data);
    }
}
