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
 * Asks for one homework of one student: homeworkId is field 1 as an int64 varint, studentId field
 * 2 as a length-delimited string.
 */
public final class HomeworkDetailRequest extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<HomeworkDetailRequest> CREATOR = new ParcelableMessageNanoCreator<HomeworkDetailRequest>(HomeworkDetailRequest.class);

    private static volatile HomeworkDetailRequest[] _emptyArray;
    public static HomeworkDetailRequest[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new HomeworkDetailRequest[0]; } }
        return _emptyArray;
    }

    public long homeworkId;
    public String studentId;

    public HomeworkDetailRequest() { clear(); }

    public HomeworkDetailRequest clear() {
        homeworkId = 0L;
        // Empty rather than null, so writeTo and computeSerializedSize skip it; a null set later
        // is skipped the same way.
        studentId = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Zero is left out and reads back as 0; a negative id still costs ten varint bytes plus
        // the tag.
        if (homeworkId != 0L) output.writeInt64(1, homeworkId);
        if (studentId != null && !studentId.equals("")) output.writeString(2, studentId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: homeworkId 300 with an empty studentId gives 3 bytes, one tag byte and a
        // two-byte varint.
        if (homeworkId != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, homeworkId);
        if (studentId != null && !studentId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, studentId);
        return size;
    }

    @Override
    public HomeworkDetailRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 8 is field 1 as a varint and tag 18 is field 2 as length-delimited; when a
                // field repeats, the last value wins. Unknown fields are skipped, and an end-group
                // tag stops the read.
                case 8: { this.homeworkId = input.readInt64(); break; }
                case 18: { this.studentId = input.readString(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static HomeworkDetailRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Malformed or truncated bytes throw InvalidProtocolBufferNanoException rather than
        // returning a partial message.
        return MessageNano.mergeFrom(new HomeworkDetailRequest(), data);
    }
}
