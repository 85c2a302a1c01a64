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

/** Sets the student's city and grade. */
public final class StudentBaseInfoSetRequest extends ParcelableMessageNano {
    /**
     * Lets Android rebuild the request from a Parcel through the nano library's creator for this
     * class.
     */
    public static final android.os.Parcelable.Creator<StudentBaseInfoSetRequest> CREATOR = new ParcelableMessageNanoCreator<StudentBaseInfoSetRequest>(StudentBaseInfoSetRequest.class);

    private static volatile StudentBaseInfoSetRequest[] _emptyArray;
    /**
     * Returns one zero-length array that is created on the first call and then shared. The
     * volatile field, together with the second null check inside InternalNano.LAZY_INIT_LOCK,
     * keeps two threads from each publishing their own array.
     */
    public static StudentBaseInfoSetRequest[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new StudentBaseInfoSetRequest[0]; } }
        return _emptyArray;
    }

    public String studentId;
    public int cityId;
    public int gradeId;

    /**
     * Running clear here means a new request starts with studentId "" and both ids at 0, never
     * null.
     */
    public StudentBaseInfoSetRequest() { clear(); }

    public StudentBaseInfoSetRequest clear() {
        studentId = "";
        cityId = 0;
        gradeId = 0;
        // -1 marks the cached size as stale, so the next size query reruns computeSerializedSize.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // A field still at its default ("" or 0) is left off the wire, and a reader gets that
        // default back anyway. A null studentId is skipped rather than throwing.
        if (studentId != null && !studentId.equals("")) output.writeString(1, studentId);
        if (cityId != 0) output.writeInt32(2, cityId);
        if (gradeId != 0) output.writeInt32(3, gradeId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each condition here must match writeTo. When the message is nested, this size becomes
        // its length prefix, and a mismatch would misalign the stream.
        if (studentId != null && !studentId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, studentId);
        if (cityId != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, cityId);
        if (gradeId != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, gradeId);
        return size;
    }

    @Override
    public StudentBaseInfoSetRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // A tag is the field number shifted left by 3, plus the wire type. Here 10 is field 1
            // length-delimited, 16 is field 2 varint and 24 is field 3 varint. A tag of 0 means
            // the input is used up.
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { this.studentId = input.readString(); break; }
                case 16: { this.cityId = input.readInt32(); break; }
                case 24: { this.gradeId = input.readInt32(); break; }
                default:
                    // Unknown fields are skipped so that extra fields still parse.
                    // parseUnknownField returns false on an end-group tag, which ends this
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static StudentBaseInfoSetRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StudentBaseInfoSetRequest(), data);
    }
}
