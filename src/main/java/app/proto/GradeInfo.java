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

/** A student's grade. */
public final class GradeInfo extends ParcelableMessageNano {
    /**
     * Parcelable creator so Android can rebuild a GradeInfo from a Parcel.
     */
    public static final android.os.Parcelable.Creator<GradeInfo> CREATOR = new ParcelableMessageNanoCreator<GradeInfo>(GradeInfo.class);

    private static volatile GradeInfo[] _emptyArray;
    /**
     * Shared zero-length array, created once on first call under double-checked locking on the
     * library's common lock.
     */
    public static GradeInfo[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new GradeInfo[0]; } }
        return _emptyArray;
    }

    /**
     * gradeId is field 1 as an int32 varint, and gradeName is field 2 as a UTF-8 string.
     */
    public int gradeId;
    public String gradeName;

    public GradeInfo() { clear(); }

    /**
     * Resets gradeId to 0 and gradeName to an empty string, and marks the cached size unknown so
     * it is recomputed before the next write.
     */
    public GradeInfo clear() {
        gradeId = 0;
        gradeName = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Default values are omitted: a gradeId of 0 or an empty or null gradeName adds no bytes,
        // so a default GradeInfo nested in a parent costs only its tag and a zero length.
        if (gradeId != 0) output.writeInt32(1, gradeId);
        if (gradeName != null && !gradeName.equals("")) output.writeString(2, gradeName);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (gradeId != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, gradeId);
        if (gradeName != null && !gradeName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, gradeName);
        return size;
    }

    @Override
    public GradeInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 8 is field 1 as a varint (1 << 3 | 0) and tag 18 is field 2 length-delimited (2
            // << 3 | 2). Other tags are skipped, and tag 0 ends the loop at end of input.
            switch (tag) {
                case 0: return this;
                case 8: { this.gradeId = input.readInt32(); break; }
                case 18: { this.gradeName = input.readString(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Decodes a whole byte array into a new GradeInfo and throws on malformed input.
     */
    public static GradeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GradeInfo(), data);
    }
}
