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

/**
 * Holds a BaseResponse at field 1 and any number of CourseItem messages at field 2; parsing
 * appends to courses rather than replacing them.
 */
public final class CourseListResponse extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<CourseListResponse> CREATOR = new ParcelableMessageNanoCreator<CourseListResponse>(CourseListResponse.class);

    private static volatile CourseListResponse[] _emptyArray;
    public static CourseListResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new CourseListResponse[0]; } }
        return _emptyArray;
    }

    public app.proto.BaseResponse response;
    public app.model.CourseItem[] courses;

    public CourseListResponse() { clear(); }

    public CourseListResponse clear() {
        response = null;
        // courses starts as CourseItem's shared empty array, so after clear it is non-null with
        // length zero.
        courses = app.model.CourseItem.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        // Each non-null course is written as its own field-2 record, in array order. Null entries
        // are skipped here and in computeSerializedSize alike.
        if (courses != null) for (app.model.CourseItem e : courses) if (e != null) output.writeMessage(2, e);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (courses != null) for (app.model.CourseItem e : courses) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(2, e);
        return size;
    }

    @Override
    public CourseListResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // A repeated field 1 merges into the BaseResponse already held instead of
                // replacing it.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 18: {
                    // Counts this field-2 record plus the ones that follow it directly, then
                    // rewinds, so the array grows once per run of records rather than once per
                    // element.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.courses == null ? 0 : this.courses.length;
                    app.model.CourseItem[] newArray = new app.model.CourseItem[i + length];
                    if (i != 0) System.arraycopy(this.courses, 0, newArray, 0, i);
                    // Every record but the last is followed by a tag the count already saw, so
                    // readTag consumes it here; the last record is read on its own because the
                    // outer loop reads the next tag. Example: with two courses held and three
                    // records in a row, length is 3 and the new array holds 5, this loop fills
                    // indexes 2 and 3, and the next line fills index 4.
                    for (; i < newArray.length - 1; i++) { newArray[i] = new app.model.CourseItem(); input.readMessage(newArray[i]); input.readTag(); }
                    newArray[i] = new app.model.CourseItem(); input.readMessage(newArray[i]);
                    this.courses = newArray;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static CourseListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CourseListResponse(), data);
    }
}
