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
 * Holds one amount as a protobuf double at field 1, sent as a fixed eight-byte value.
 */
public final class AmountInfo extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<AmountInfo> CREATOR = new ParcelableMessageNanoCreator<AmountInfo>(AmountInfo.class);

    private static volatile AmountInfo[] _emptyArray;
    /**
     * Shared zero-length array, created on first call under the library lock.
     */
    public static AmountInfo[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new AmountInfo[0]; } }
        return _emptyArray;
    }

    public double amount;

    public AmountInfo() { clear(); }

    public AmountInfo clear() {
        // 0 is both the default and the one value writeTo leaves out.
        amount = 0D;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Compared with !=, so both 0.0 and -0.0 are left out and read back as 0.0. NaN is not
        // equal to 0 and is written.
        if (amount != 0D) output.writeDouble(1, amount);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // For field 1 this adds 9 bytes: one tag byte plus eight for the double.
        if (amount != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(1, amount);
        return size;
    }

    @Override
    public AmountInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 9 is field 1 with wire type 1, fixed 64-bit (1 << 3 | 1).
                case 9: { this.amount = input.readDouble(); break; }
                default:
                    // Other fields are skipped, and an end-group tag ends the read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static AmountInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Fills a fresh instance from the bytes. Empty input yields amount 0.0.
        return MessageNano.mergeFrom(new AmountInfo(), data);
    }
}
