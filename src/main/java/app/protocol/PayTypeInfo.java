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

/** A pay channel offered for an order (payType 2 = wallet) and the amount it can cover; an installment channel's plans. */
public final class PayTypeInfo extends ParcelableMessageNano {
    /**
     * The Creator lets a PayTypeInfo travel in a Parcel or Bundle; it rebuilds the message by
     * parsing its serialized form into this class.
     */
    public static final android.os.Parcelable.Creator<PayTypeInfo> CREATOR = new ParcelableMessageNanoCreator<PayTypeInfo>(PayTypeInfo.class);

    /**
     * A single zero-length array is shared by all callers. volatile together with the check under
     * LAZY_INIT_LOCK publishes exactly one instance, even when threads race.
     */
    private static volatile PayTypeInfo[] _emptyArray;
    public static PayTypeInfo[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new PayTypeInfo[0]; } }
        return _emptyArray;
    }

    public int payType;
    public double amount;
    /** The installment plans of an installment channel (23, 24), empty for the others. */
    public InstallmentConfig[] installmentConfig;

    public PayTypeInfo() { clear(); }

    public PayTypeInfo clear() {
        payType = 0;
        amount = 0D;
        // The installment list starts as a shared empty array rather than null, so callers can
        // loop over it without a null check.
        installmentConfig = InstallmentConfig.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (payType != 0) output.writeInt32(1, payType);
        if (amount != 0D) output.writeDouble(2, amount);
        // Each non-null plan is written as its own field-3 entry, and null slots are skipped.
        // computeSerializedSize counts the same entries so the two stay in step.
        if (installmentConfig != null) for (int i = 0; i < installmentConfig.length; i++) { if (installmentConfig[i] != null) output.writeMessage(3, installmentConfig[i]); }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (payType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, payType);
        if (amount != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(2, amount);
        if (installmentConfig != null) for (int i = 0; i < installmentConfig.length; i++) { if (installmentConfig[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(3, installmentConfig[i]); }
        return size;
    }

    @Override
    public PayTypeInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 8: { this.payType = input.readInt32(); break; }
                // Tag 17 is 2 << 3 | 1, the 64-bit form a double uses.
                case 17: { this.amount = input.readDouble(); break; }
                case 26: {
                    // This counts how many tag-26 entries follow in a row, so the array grows once
                    // per run rather than once per plan.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = installmentConfig == null ? 0 : installmentConfig.length;
                    InstallmentConfig[] newArray = new InstallmentConfig[i + arrayLength];
                    if (i != 0) System.arraycopy(installmentConfig, 0, newArray, 0, i);
                    // Example: 2 plans are already held and a run of 3 arrives. newArray has 5
                    // slots and the first 2 are copied. Slots 2 and 3 are read, each followed by
                    // readTag() to consume the next tag 26. Slot 4 is read last without reading a
                    // tag, so the outer readTag() sees the tag after the run.
                    for (; i < newArray.length - 1; i++) { newArray[i] = new InstallmentConfig(); input.readMessage(newArray[i]); input.readTag(); }
                    newArray[i] = new InstallmentConfig(); input.readMessage(newArray[i]);
                    installmentConfig = newArray;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Merges the bytes into a fresh instance. Malformed input throws
     * InvalidProtocolBufferNanoException rather than returning a partial message.
     */
    public static PayTypeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PayTypeInfo(), data);
    }
}
