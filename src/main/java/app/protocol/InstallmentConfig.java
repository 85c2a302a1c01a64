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

/** One installment plan: stageCount payments of stageAmount. */
public final class InstallmentConfig extends ParcelableMessageNano {
    /**
     * Parcelable creator, so instances can be carried in an Android Parcel.
     */
    public static final android.os.Parcelable.Creator<InstallmentConfig> CREATOR = new ParcelableMessageNanoCreator<InstallmentConfig>(InstallmentConfig.class);

    private static volatile InstallmentConfig[] _emptyArray;
    public static InstallmentConfig[] emptyArray() {
        // Shared zero-length array, created on first use with a double check under the
        // library-wide lock.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new InstallmentConfig[0]; } }
        return _emptyArray;
    }

    /**
     * Identifies the plan; field 1, omitted when 0.
     */
    public long configId;
    /**
     * Field 2, int32. Only 0 is skipped, so a negative count is written and costs ten bytes as a
     * sign-extended varint.
     */
    public int stageCount;
    public double stageAmount;
    public double rate;
    /**
     * Field 5; null or empty is left out on write.
     */
    public String title;
    /** What the plan adds to the amount due (fees). */
    public double extraAmount;

    public InstallmentConfig() { clear(); }

    public InstallmentConfig clear() {
        configId = 0L;
        stageCount = 0;
        stageAmount = 0D;
        rate = 0D;
        title = "";
        extraAmount = 0D;
        // -1 discards any size cached before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (configId != 0L) output.writeInt64(1, configId);
        if (stageCount != 0) output.writeInt32(2, stageCount);
        // A plain value comparison, unlike the bit test some other messages use: -0.0 equals 0D
        // and is skipped, while NaN is unequal and is written. The same holds for rate and
        // extraAmount.
        if (stageAmount != 0D) output.writeDouble(3, stageAmount);
        if (rate != 0D) output.writeDouble(4, rate);
        if (title != null && !title.equals("")) output.writeString(5, title);
        if (extraAmount != 0D) output.writeDouble(6, extraAmount);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // The conditions here mirror writeTo one for one. A mismatch would give a wrong length
        // prefix when this message is nested in another.
        int size = super.computeSerializedSize();
        if (configId != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, configId);
        if (stageCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, stageCount);
        if (stageAmount != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(3, stageAmount);
        if (rate != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(4, rate);
        if (title != null && !title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, title);
        if (extraAmount != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(6, extraAmount);
        return size;
    }

    @Override
    public InstallmentConfig mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tags decode as field*8+wire type. 8 and 16 are varint fields 1 and 2; 25, 33 and
                // 49 are fixed-64 doubles for fields 3, 4 and 6; 42 is field 5, length-delimited.
                case 8: { this.configId = input.readInt64(); break; }
                case 16: { this.stageCount = input.readInt32(); break; }
                case 25: { this.stageAmount = input.readDouble(); break; }
                case 33: { this.rate = input.readDouble(); break; }
                case 42: { this.title = input.readString(); break; }
                case 49: { this.extraAmount = input.readDouble(); break; }
                default:
                    // Skips fields this class does not know; returns early only when the library
                    // signals it cannot proceed.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh instance; bad input throws
     * InvalidProtocolBufferNanoException.
     */
    public static InstallmentConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new InstallmentConfig(), data);
    }
}
