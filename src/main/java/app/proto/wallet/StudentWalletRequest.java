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

/** Names the student whose wallet is asked about (detail, class hours, transfer pre-check, withdraw info). */
public final class StudentWalletRequest extends ParcelableMessageNano {
    /**
     * Parcelable creator, so instances can be carried in an Android Parcel.
     */
    public static final android.os.Parcelable.Creator<StudentWalletRequest> CREATOR = new ParcelableMessageNanoCreator<StudentWalletRequest>(StudentWalletRequest.class);

    private static volatile StudentWalletRequest[] _emptyArray;
    public static StudentWalletRequest[] emptyArray() {
        // Lazily creates the shared zero-length array once, using a double check under the
        // library-wide lock.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new StudentWalletRequest[0]; } }
        return _emptyArray;
    }

    /**
     * Defaults to the empty string, which is never serialized. It must not be null when writing or
     * sizing, because equals is called on it directly and would throw NullPointerException.
     */
    public String studentId;

    public StudentWalletRequest() { clear(); }

    public StudentWalletRequest clear() {
        studentId = "";
        // Resetting the cached size to -1 forces the next size query to recompute after the field
        // changes.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // An empty id produces no bytes at all, so an empty request serializes to zero bytes.
        // computeSerializedSize makes the same check.
        if (!studentId.equals("")) output.writeString(1, studentId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!studentId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, studentId);
        return size;
    }

    @Override
    public StudentWalletRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // A returned tag of 0 means the input is exhausted and the message is complete.
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 is field 1, length-delimited (1*8+2). readString decodes the bytes as
                // UTF-8, and a later occurrence replaces an earlier one.
                case 10: { this.studentId = input.readString(); break; }
                default:
                    // Unknown fields are skipped so newer senders stay readable; parsing stops
                    // only if the library signals it cannot go on.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static StudentWalletRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StudentWalletRequest(), data);
    }
}
