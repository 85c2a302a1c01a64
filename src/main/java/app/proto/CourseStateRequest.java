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
 * Request with a student id (field 1, string) and two int64 values, startTime and endTime (fields
 * 2 and 3). The parser sets them through mergeFrom, and callers read the public fields directly.
 */
public final class CourseStateRequest extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<CourseStateRequest> CREATOR = new ParcelableMessageNanoCreator<CourseStateRequest>(CourseStateRequest.class);

    private static volatile CourseStateRequest[] _emptyArray;
    /**
     * One zero-length array shared by all callers, created lazily under double-checked locking.
     */
    public static CourseStateRequest[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new CourseStateRequest[0]; } }
        return _emptyArray;
    }

    /**
     * Defaults to an empty string rather than null after clear or parsing. A caller may still
     * assign null, and writeTo then treats it like an empty string.
     */
    public String studentId;
    public long startTime;
    public long endTime;

    public CourseStateRequest() { clear(); }

    /**
     * Sets every field back to its default and marks the cached size unknown (-1). Call it before
     * reusing an instance, because mergeFrom on its own keeps values for fields the new bytes
     * lack.
     */
    public CourseStateRequest clear() {
        studentId = "";
        startTime = 0L;
        endTime = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Null and empty studentId are both left out, and a receiver then reads an empty string.
        // The int64 fields go out as varints: a positive value takes at most 9 bytes and a
        // negative one always takes 10.
        if (studentId != null && !studentId.equals("")) output.writeString(1, studentId);
        if (startTime != 0L) output.writeInt64(2, startTime);
        if (endTime != 0L) output.writeInt64(3, endTime);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (studentId != null && !studentId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, studentId);
        if (startTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(2, startTime);
        if (endTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, endTime);
        return size;
    }

    @Override
    public CourseStateRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 10 is field 1 length-delimited (1 << 3 | 2), and tags 16 and 24 are fields 2 and
            // 3 as varints. readString decodes the length-prefixed bytes as UTF-8.
            switch (tag) {
                case 0: return this;
                case 10: { this.studentId = input.readString(); break; }
                case 16: { this.startTime = input.readInt64(); break; }
                case 24: { this.endTime = input.readInt64(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Builds a fresh request from bytes. It throws on a truncated or malformed buffer and never
     * returns a partly filled result.
     */
    public static CourseStateRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CourseStateRequest(), data);
    }
}
