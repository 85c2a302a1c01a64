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

/**
 * Voucher message of two strings and a double amount, with default values omitted from the output.
 */
public final class ValueVoucher extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<ValueVoucher> CREATOR = new ParcelableMessageNanoCreator<ValueVoucher>(ValueVoucher.class);

    private static volatile ValueVoucher[] _emptyArray;
    public static ValueVoucher[] emptyArray() {
        // Creates the zero-length array once under the library's shared lock. The second null
        // check stops a racing caller from creating another.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new ValueVoucher[0]; } }
        return _emptyArray;
    }

    public String id;
    public String title;
    public double amount;

    public ValueVoucher() { clear(); }

    public ValueVoucher clear() {
        id = "";
        title = "";
        amount = 0D;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (id != null && !id.equals("")) output.writeString(1, id);
        if (title != null && !title.equals("")) output.writeString(2, title);
        // Zero is left out. Since -0.0 == 0D in Java, a negative zero is also not written and
        // reads back as 0.0. NaN compares unequal to 0, so it is written.
        if (amount != 0D) output.writeDouble(3, amount);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (id != null && !id.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, id);
        if (title != null && !title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, title);
        // A double always takes 8 bytes after its one-byte tag, so this adds 9 whenever the amount
        // is non-zero.
        if (amount != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(3, amount);
        return size;
    }

    @Override
    public ValueVoucher mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { this.id = input.readString(); break; }
                case 18: { this.title = input.readString(); break; }
                // Tag 25 is field 3 with wire type 1, the fixed 64-bit form used for doubles. A
                // field 3 sent as a varint would instead land in default and be skipped.
                case 25: { this.amount = input.readDouble(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Decodes a standalone voucher from bytes, throwing on malformed or truncated input.
     */
    public static ValueVoucher parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ValueVoucher(), data);
    }
}
