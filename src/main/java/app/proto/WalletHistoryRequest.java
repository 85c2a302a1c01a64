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
 * Carries a student id, a start id and a count. Each field defaults to "" or 0 and is then not
 * sent.
 */
public final class WalletHistoryRequest extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<WalletHistoryRequest> CREATOR = new ParcelableMessageNanoCreator<WalletHistoryRequest>(WalletHistoryRequest.class);

    private static volatile WalletHistoryRequest[] _emptyArray;
    public static WalletHistoryRequest[] emptyArray() {
        // Double-checked lazy creation of a shared empty array. Without volatile, another thread
        // could see the field set before the array is ready.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new WalletHistoryRequest[0]; } }
        return _emptyArray;
    }

    public String studentId;
    public String startId;
    public int count;

    /**
     * clear gives studentId and startId "" and count 0.
     */
    public WalletHistoryRequest() { clear(); }

    public WalletHistoryRequest clear() {
        studentId = "";
        startId = "";
        count = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Null or empty ids are skipped, so an unset startId is simply absent from the bytes.
        if (studentId != null && !studentId.equals("")) output.writeString(1, studentId);
        if (startId != null && !startId.equals("")) output.writeString(2, startId);
        // A count of 0 is never written. A reader cannot tell an explicit 0 from a missing count.
        if (count != 0) output.writeInt32(3, count);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // These checks must stay identical to writeTo, field by field.
        if (studentId != null && !studentId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, studentId);
        if (startId != null && !startId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, startId);
        if (count != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, count);
        return size;
    }

    @Override
    public WalletHistoryRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // 10 and 18 are fields 1 and 2 as length-delimited strings. 24 is field 3 as a
                // varint. 0 ends the loop.
                case 0: return this;
                case 10: { this.studentId = input.readString(); break; }
                case 18: { this.startId = input.readString(); break; }
                case 24: { this.count = input.readInt32(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses into a new instance. Malformed bytes throw InvalidProtocolBufferNanoException.
     */
    public static WalletHistoryRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new WalletHistoryRequest(), data);
    }
}
