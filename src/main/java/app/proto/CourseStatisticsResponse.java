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

/** Course counts of a student. */
public final class CourseStatisticsResponse extends ParcelableMessageNano {
    /**
     * Parcelable creator so Android can rebuild this response from a Parcel.
     */
    public static final android.os.Parcelable.Creator<CourseStatisticsResponse> CREATOR = new ParcelableMessageNanoCreator<CourseStatisticsResponse>(CourseStatisticsResponse.class);

    private static volatile CourseStatisticsResponse[] _emptyArray;
    public static CourseStatisticsResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new CourseStatisticsResponse[0]; } }
        return _emptyArray;
    }

    /**
     * Nested message in field 1. It stays null when absent, so readers must check before
     * dereferencing.
     */
    public app.proto.BaseResponse response;
    /**
     * Both counts are int32 varints. A 0 is never written, so zero and missing decode the same,
     * and a negative value is sign-extended to a 10-byte varint.
     */
    public int totalCount;
    public int finishedCount;

    public CourseStatisticsResponse() { clear(); }

    /**
     * Clears the nested response to null, both counts to 0, and the cached size to -1, so a fresh
     * instance encodes to zero bytes.
     */
    public CourseStatisticsResponse clear() {
        response = null;
        totalCount = 0;
        finishedCount = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Fields are written in ascending number order: the nested message first, then the two
        // counts. computeSerializedSize mirrors these conditions so the length prefix used when
        // this is nested matches.
        if (response != null) output.writeMessage(1, response);
        if (totalCount != 0) output.writeInt32(2, totalCount);
        if (finishedCount != 0) output.writeInt32(3, finishedCount);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (totalCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, totalCount);
        if (finishedCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, finishedCount);
        return size;
    }

    @Override
    public CourseStatisticsResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // A repeated field 1 merges into the same BaseResponse. Tags 16 and 24 are fields
                // 2 and 3 as varints, and a later occurrence overwrites an earlier one.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 16: { this.totalCount = input.readInt32(); break; }
                case 24: { this.finishedCount = input.readInt32(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a whole buffer into a new instance. Counts absent from the bytes read as 0.
     */
    public static CourseStatisticsResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CourseStatisticsResponse(), data);
    }
}
