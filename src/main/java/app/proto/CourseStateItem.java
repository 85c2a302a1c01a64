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

/** Courses on one day (date: ms of the day's start). */
public final class CourseStateItem extends ParcelableMessageNano {
    /**
     * Parcelable creator that lets Android rebuild a CourseStateItem from a Parcel, for example
     * when one is passed between components.
     */
    public static final android.os.Parcelable.Creator<CourseStateItem> CREATOR = new ParcelableMessageNanoCreator<CourseStateItem>(CourseStateItem.class);

    private static volatile CourseStateItem[] _emptyArray;
    /**
     * Returns one shared zero-length array, made on first use. The second null check inside the
     * library's common lock stops two threads from each creating an array, and volatile lets every
     * thread see the published one.
     */
    public static CourseStateItem[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new CourseStateItem[0]; } }
        return _emptyArray;
    }

    public long date;
    public int courseCount;

    public CourseStateItem() { clear(); }

    /**
     * Resets both fields to their protobuf defaults and sets cachedSize to -1 so the serialized
     * size is worked out again before its next use. The constructor calls this, so a fresh item
     * encodes to zero bytes.
     */
    public CourseStateItem clear() {
        date = 0L;
        courseCount = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Zero values are skipped, so a date of 0 and an absent date decode the same way.
        // computeSerializedSize must test the same conditions, or the length written for this item
        // inside a parent would not match its bytes.
        if (date != 0L) output.writeInt64(1, date);
        if (courseCount != 0) output.writeInt32(2, courseCount);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (date != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, date);
        if (courseCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, courseCount);
        return size;
    }

    @Override
    public CourseStateItem mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // A tag is the field number shifted left three bits plus the wire type: 8 is field 1
            // as a varint (1 << 3 | 0) and 16 is field 2. If a field appears twice, the later
            // value wins. Tag 0 means the input has run out.
            switch (tag) {
                case 0: return this;
                case 8: { this.date = input.readInt64(); break; }
                case 16: { this.courseCount = input.readInt32(); break; }
                default:
                    // Unknown fields are skipped and dropped. parseUnknownField returns false on
                    // an end-group tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a new instance, so absent fields keep their defaults.
     * Malformed bytes throw InvalidProtocolBufferNanoException.
     */
    public static CourseStateItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CourseStateItem(), data);
    }
}
