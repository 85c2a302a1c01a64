// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package ce.homework;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/**
 * Holds one int32 status as field 1; its codes are not interpreted here.
 */
public final class HomeworkSummary extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<HomeworkSummary> CREATOR = new ParcelableMessageNanoCreator<HomeworkSummary>(HomeworkSummary.class);

    private static volatile HomeworkSummary[] _emptyArray;
    public static HomeworkSummary[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new HomeworkSummary[0]; } }
        return _emptyArray;
    }

    /**
     * 0 is the default: it is never written, and an absent field reads as 0.
     */
    public int status;

    public HomeworkSummary() { clear(); }

    public HomeworkSummary clear() {
        status = 0;
        // Reset so that a later size pass does not reuse a size cached before clear.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // A negative status is sign-extended to a ten-byte varint; 0 writes nothing at all.
        if (status != 0) output.writeInt32(1, status);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: status 5 adds 2 bytes, one for tag 8 and one for the value; status 0 leaves the
        // size at 0.
        if (status != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, status);
        return size;
    }

    @Override
    public HomeworkSummary mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 8 is field 1 as a varint; a repeated field overwrites the earlier value.
                // Other tags are skipped, and an end-group tag ends the read early.
                case 8: { this.status = input.readInt32(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static HomeworkSummary parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HomeworkSummary(), data);
    }
}
