// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.proto.time;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** A time span in ms. */
public final class CourseTimeBean extends ParcelableMessageNano {
    /**
     * Parcelable creator, so instances can be carried in an Android Parcel; the library helper
     * makes new instances of the class passed here.
     */
    public static final android.os.Parcelable.Creator<CourseTimeBean> CREATOR = new ParcelableMessageNanoCreator<CourseTimeBean>(CourseTimeBean.class);

    private static volatile CourseTimeBean[] _emptyArray;
    /**
     * Returns one shared zero-length array. It is created lazily under the library-wide lock, with
     * a double check on the volatile field, so concurrent first calls still yield a single
     * instance.
     */
    public static CourseTimeBean[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new CourseTimeBean[0]; } }
        return _emptyArray;
    }

    /**
     * Field 1. Like endTime (field 2) it defaults to 0, and 0 is never written, so a reader cannot
     * tell an explicit 0 from an absent field.
     */
    public long startTime;
    public long endTime;

    public CourseTimeBean() { clear(); }

    public CourseTimeBean clear() {
        startTime = 0L;
        endTime = 0L;
        // -1 marks the cached serialized size as stale, so the next size query recomputes it
        // instead of reusing a size from before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Zero fields are skipped here and in computeSerializedSize by the same test. The two must
        // stay in step, or a length prefix computed from the size will not match the bytes
        // written.
        if (startTime != 0L) output.writeInt64(1, startTime);
        if (endTime != 0L) output.writeInt64(2, endTime);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (startTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, startTime);
        if (endTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(2, endTime);
        return size;
    }

    @Override
    public CourseTimeBean mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // readTag gives 0 at end of input. Any other tag is field number times 8 plus wire
            // type, so 8 is field 1 and 16 is field 2, both varints (type 0). A field that appears
            // twice keeps the later value.
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 8: { this.startTime = input.readInt64(); break; }
                case 16: { this.endTime = input.readInt64(); break; }
                default:
                    // Unrecognised tags are skipped. Parsing ends early only if the library
                    // reports it cannot go on, as for an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array into a fresh instance; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static CourseTimeBean parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CourseTimeBean(), data);
    }
}
