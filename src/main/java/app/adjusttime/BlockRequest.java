// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.adjusttime;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** The times that cannot be chosen in a week. */
public final class BlockRequest extends ParcelableMessageNano {
    /**
     * Lets a BlockRequest travel in a parcel as its serialized bytes, parsed back by this creator.
     */
    public static final android.os.Parcelable.Creator<BlockRequest> CREATOR = new ParcelableMessageNanoCreator<BlockRequest>(BlockRequest.class);

    private static volatile BlockRequest[] _emptyArray;
    public static BlockRequest[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new BlockRequest[0]; } }
        // Returns one shared zero-length array, created once under the library lock.
        return _emptyArray;
    }

    /**
     * The time span is a nested message under field 1; null writes nothing.
     */
    public app.proto.time.CourseTimeBean timeRange;
    public int classType;
    public String studentId;
    public String teacherId;

    public BlockRequest() { clear(); }

    public BlockRequest clear() {
        timeRange = null;
        classType = 0;
        studentId = "";
        teacherId = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (timeRange != null) output.writeMessage(1, timeRange);
        // classType 0 is the default and is not written, so an absent field 2 reads back as 0.
        if (classType != 0) output.writeInt32(2, classType);
        // Null and empty ids are skipped alike and read back as "".
        if (studentId != null && !studentId.equals("")) output.writeString(3, studentId);
        if (teacherId != null && !teacherId.equals("")) output.writeString(4, teacherId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (timeRange != null) size += CodedOutputByteBufferNano.computeMessageSize(1, timeRange);
        // Each term mirrors a writeTo check, so the size matches the bytes produced.
        if (classType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, classType);
        if (studentId != null && !studentId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, studentId);
        if (teacherId != null && !teacherId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, teacherId);
        return size;
    }

    @Override
    public BlockRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // 10 is field 1 length-delimited, 16 is field 2 as a varint (2 << 3 | 0), and 26 and
            // 34 are string fields 3 and 4.
            switch (tag) {
                case 0: return this;
                // A second field 1 merges into the existing timeRange instead of replacing it.
                case 10: { if (timeRange == null) timeRange = new app.proto.time.CourseTimeBean(); input.readMessage(timeRange); break; }
                case 16: { this.classType = input.readInt32(); break; }
                case 26: { this.studentId = input.readString(); break; }
                case 34: { this.teacherId = input.readString(); break; }
                default:
                    // Skips unknown fields; a false return (an end-group tag) stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a full byte array into a fresh instance or throws InvalidProtocolBufferNanoException.
     */
    public static BlockRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BlockRequest(), data);
    }
}
