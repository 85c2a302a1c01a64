// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.course.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** GET_COURSE_LIST: the student's lessons starting in [startTime, endTime] (ms). */
public final class CourseListRequest extends ParcelableMessageNano {
    /**
     * Lets the message travel in a Parcel, for example as an Intent extra:
     * ParcelableMessageNanoCreator rebuilds it by parsing the serialized bytes into a new
     * CourseListRequest.
     */
    public static final android.os.Parcelable.Creator<CourseListRequest> CREATOR = new ParcelableMessageNanoCreator<CourseListRequest>(CourseListRequest.class);

    /**
     * One zero-length array is created on first use under the nano library's lock and then shared
     * by every call, so empty arrays of this type need no fresh allocation.
     */
    private static volatile CourseListRequest[] _emptyArray;
    public static CourseListRequest[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new CourseListRequest[0]; } }
        return _emptyArray;
    }

    public String studentId;
    public long startTime;
    public long endTime;

    public CourseListRequest() { clear(); }

    /**
     * Restores every field's default. Setting cachedSize to -1 makes the next size query recompute
     * the size instead of reusing a stale one.
     */
    public CourseListRequest clear() {
        studentId = "";
        startTime = 0L;
        endTime = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Default values are left off the wire: a null or empty studentId and a zero time are not
        // written. A reader therefore cannot tell a zero startTime from one that was never set.
        if (studentId != null && !studentId.equals("")) output.writeString(1, studentId);
        if (startTime != 0L) output.writeInt64(2, startTime);
        if (endTime != 0L) output.writeInt64(3, endTime);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // These conditions must mirror writeTo exactly, because the size reported here is the
        // number of bytes writeTo is expected to produce.
        if (studentId != null && !studentId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, studentId);
        if (startTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(2, startTime);
        if (endTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, endTime);
        return size;
    }

    @Override
    public CourseListRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // A tag is the field number shifted left three bits, plus the wire type. Field 1,
                // length-delimited, gives 1*8+2 = 10; field 2, a varint, gives 2*8+0 = 16; field 3
                // gives 24.
                case 10: { this.studentId = input.readString(); break; }
                case 16: { this.startTime = input.readInt64(); break; }
                case 24: { this.endTime = input.readInt64(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static CourseListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CourseListRequest(), data);
    }
}
