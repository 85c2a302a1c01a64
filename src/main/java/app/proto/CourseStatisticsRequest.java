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
 * Request holding only a student id as field 1. An empty or null id encodes to zero bytes.
 */
public final class CourseStatisticsRequest extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<CourseStatisticsRequest> CREATOR = new ParcelableMessageNanoCreator<CourseStatisticsRequest>(CourseStatisticsRequest.class);

    private static volatile CourseStatisticsRequest[] _emptyArray;
    /**
     * Lazily creates one shared zero-length array. The volatile field and the second check under
     * the common lock make sure only one array is ever published.
     */
    public static CourseStatisticsRequest[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new CourseStatisticsRequest[0]; } }
        return _emptyArray;
    }

    public String studentId;

    public CourseStatisticsRequest() { clear(); }

    /**
     * Restores the empty-string default and marks the cached size unknown, so getSerializedSize
     * computes it again rather than returning a stale value.
     */
    public CourseStatisticsRequest clear() {
        studentId = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // An empty id is never written, so on the receiving side it cannot be told apart from a
        // request with no id at all.
        if (studentId != null && !studentId.equals("")) output.writeString(1, studentId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (studentId != null && !studentId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, studentId);
        return size;
    }

    @Override
    public CourseStatisticsRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 10 is field 1 with the length-delimited wire type. Any other tag is skipped
            // until end of input (tag 0) or an end-group tag.
            switch (tag) {
                case 0: return this;
                case 10: { this.studentId = input.readString(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Decodes a complete buffer into a new request and throws InvalidProtocolBufferNanoException
     * if the bytes are malformed.
     */
    public static CourseStatisticsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CourseStatisticsRequest(), data);
    }
}
