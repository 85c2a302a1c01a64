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

/**
 * Pairs a double at field 1 with an int32 type value at field 2.
 */
public final class BackwardItem extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<BackwardItem> CREATOR = new ParcelableMessageNanoCreator<BackwardItem>(BackwardItem.class);

    private static volatile BackwardItem[] _emptyArray;
    public static BackwardItem[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new BackwardItem[0]; } }
        return _emptyArray;
    }

    public double amount;
    public int type;

    public BackwardItem() { clear(); }

    /**
     * Both fields reset to 0, the values writeTo omits, and -1 marks the cached size stale.
     */
    public BackwardItem clear() {
        amount = 0D;
        type = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // A -0.0 amount compares equal to 0D and is dropped, so it reads back as 0.0.
        if (amount != 0D) output.writeDouble(1, amount);
        // Type 0 is not sent, so a reader cannot tell type 0 from no type. A negative type takes
        // ten varint bytes.
        if (type != 0) output.writeInt32(2, type);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Kept in step with writeTo: 9 bytes for a non-zero amount, and for type 5 two bytes (tag
        // 16 plus one varint byte).
        if (amount != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(1, amount);
        if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, type);
        return size;
    }

    @Override
    public BackwardItem mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 9 is field 1, fixed 64-bit. Tag 16 below is field 2, a varint (2 << 3 | 0).
                case 9: { this.amount = input.readDouble(); break; }
                case 16: { this.type = input.readInt32(); break; }
                default:
                    // Unknown fields are skipped, and a false return on an end-group tag ends the
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static BackwardItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses a standalone item into a fresh instance. An absent field keeps 0.
        return MessageNano.mergeFrom(new BackwardItem(), data);
    }
}
