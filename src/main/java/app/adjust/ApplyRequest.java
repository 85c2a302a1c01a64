// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.adjust;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** Moves a course's class hours to a new time. */
public final class ApplyRequest extends ParcelableMessageNano {
    /**
     * The parcel carries the serialized bytes, and this creator parses them back, so an
     * ApplyRequest can be passed between screens.
     */
    public static final android.os.Parcelable.Creator<ApplyRequest> CREATOR = new ParcelableMessageNanoCreator<ApplyRequest>(ApplyRequest.class);

    private static volatile ApplyRequest[] _emptyArray;
    public static ApplyRequest[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new ApplyRequest[0]; } }
        // One shared zero-length array, created once under the library lock.
        return _emptyArray;
    }

    public String studentId;
    public String orderCourseId;
    /**
     * Sent as an int32 varint under field 3; 0 is the default and is not written.
     */
    public int lessonTotal;
    /**
     * Only true is written; false is the default, so an absent field 4 reads back as false.
     */
    public boolean isAdjust;
    /**
     * An optional nested message; null writes nothing and parses back as null.
     */
    public app.proto.time.CourseTimeBean courseTime;

    public ApplyRequest() { clear(); }

    public ApplyRequest clear() {
        studentId = "";
        orderCourseId = "";
        lessonTotal = 0;
        isAdjust = false;
        courseTime = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Null and empty strings are skipped alike, so a parsed copy holds "" for either.
        if (studentId != null && !studentId.equals("")) output.writeString(1, studentId);
        if (orderCourseId != null && !orderCourseId.equals("")) output.writeString(2, orderCourseId);
        if (lessonTotal != 0) output.writeInt32(3, lessonTotal);
        if (isAdjust) output.writeBool(4, isAdjust);
        if (courseTime != null) output.writeMessage(5, courseTime);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (studentId != null && !studentId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, studentId);
        if (orderCourseId != null && !orderCourseId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, orderCourseId);
        if (lessonTotal != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, lessonTotal);
        // Mirrors writeTo field by field, so the computed size matches the bytes written.
        if (isAdjust) size += CodedOutputByteBufferNano.computeBoolSize(4, isAdjust);
        if (courseTime != null) size += CodedOutputByteBufferNano.computeMessageSize(5, courseTime);
        return size;
    }

    @Override
    public ApplyRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // 24 is field 3 as a varint (3 << 3 | 0) and 32 is field 4 as a varint; 10, 18 and 42
            // are length-delimited fields 1, 2 and 5.
            switch (tag) {
                case 0: return this;
                case 10: { this.studentId = input.readString(); break; }
                case 18: { this.orderCourseId = input.readString(); break; }
                case 24: { this.lessonTotal = input.readInt32(); break; }
                case 32: { this.isAdjust = input.readBool(); break; }
                // A repeated field 5 merges into the existing courseTime rather than replacing it.
                case 42: { if (courseTime == null) courseTime = new app.proto.time.CourseTimeBean(); input.readMessage(courseTime); break; }
                default:
                    // Unknown fields are skipped; a false return ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a full byte array into a new instance or throws InvalidProtocolBufferNanoException.
     */
    public static ApplyRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ApplyRequest(), data);
    }
}
