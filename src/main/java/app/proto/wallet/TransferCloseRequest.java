// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.proto.wallet;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** Cancels the student's transfer in progress. */
public final class TransferCloseRequest extends ParcelableMessageNano {
    /**
     * Parcelable creator, so instances can be carried in an Android Parcel.
     */
    public static final android.os.Parcelable.Creator<TransferCloseRequest> CREATOR = new ParcelableMessageNanoCreator<TransferCloseRequest>(TransferCloseRequest.class);

    private static volatile TransferCloseRequest[] _emptyArray;
    public static TransferCloseRequest[] emptyArray() {
        // Shared zero-length array, created on first use under the library-wide lock with a double
        // check.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new TransferCloseRequest[0]; } }
        return _emptyArray;
    }

    /**
     * Neither field may be null at write time for studentId, since equals is called on it. An
     * empty id and a transferId of 0 are both left off the wire.
     */
    public String studentId;
    /**
     * Transfer to cancel, field 2; 0 doubles as "not set", because a zero value is never written.
     */
    public long transferId;

    public TransferCloseRequest() { clear(); }

    public TransferCloseRequest clear() {
        studentId = "";
        transferId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Fields go out in ascending field-number order, studentId (1) then transferId (2);
        // computeSerializedSize must use the same skip conditions.
        if (!studentId.equals("")) output.writeString(1, studentId);
        if (transferId != 0L) output.writeInt64(2, transferId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!studentId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, studentId);
        // A negative transferId would still be written, since only exactly 0 is skipped, and as an
        // int64 varint it costs ten bytes.
        if (transferId != 0L) size += CodedOutputByteBufferNano.computeInt64Size(2, transferId);
        return size;
    }

    @Override
    public TransferCloseRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 is field 1, length-delimited; tag 16 below is field 2 as a varint
                // (2*8+0).
                case 10: { this.studentId = input.readString(); break; }
                case 16: { this.transferId = input.readInt64(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a new instance; malformed data throws
     * InvalidProtocolBufferNanoException.
     */
    public static TransferCloseRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TransferCloseRequest(), data);
    }
}
