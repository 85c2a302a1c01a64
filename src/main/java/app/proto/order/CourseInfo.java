// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.proto.order;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/**
 * Holds two strings as protobuf fields 1 and 2. A new or cleared instance has both set to "", and
 * a reader that finds a field missing also sees "".
 */
public final class CourseInfo extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<CourseInfo> CREATOR = new ParcelableMessageNanoCreator<CourseInfo>(CourseInfo.class);

    private static volatile CourseInfo[] _emptyArray;
    /**
     * Returns one shared zero-length array, created on first use under the library's lazy-init
     * lock. The volatile field and the second null check keep two threads from publishing
     * different arrays.
     */
    public static CourseInfo[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new CourseInfo[0]; } }
        return _emptyArray;
    }

    public String gradeName;
    public String courseName;

    public CourseInfo() { clear(); }

    /**
     * Resets both strings to "" and sets cachedSize to -1, so the next size query recomputes
     * instead of reusing a stale length. Returns this so calls can be chained.
     */
    public CourseInfo clear() {
        gradeName = "";
        courseName = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Null and "" are both skipped, so the two look the same on the wire.
        // computeSerializedSize must skip exactly the same fields, or a parent's length prefix for
        // this message will be wrong.
        if (gradeName != null && !gradeName.equals("")) output.writeString(1, gradeName);
        if (courseName != null && !courseName.equals("")) output.writeString(2, courseName);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (gradeName != null && !gradeName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, gradeName);
        if (courseName != null && !courseName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, courseName);
        return size;
    }

    @Override
    public CourseInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // A tag is the field number shifted left three bits plus the wire type. Here 10 is
            // field 1 and 18 is field 2, both length-delimited, and 0 means the input is used up.
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { this.gradeName = input.readString(); break; }
                case 18: { this.courseName = input.readString(); break; }
                default:
                    // Unknown fields are skipped and not kept, so writing this object back out
                    // drops them. A false return stops parsing here.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh instance. Malformed bytes surface as
     * InvalidProtocolBufferNanoException.
     */
    public static CourseInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CourseInfo(), data);
    }
}
