// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.conflict;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** A time to check for clashes. */
public final class ConflictCheckItem extends ParcelableMessageNano {
    /**
     * Lets the message travel through a Parcel, for example in a Bundle; the creator rebuilds it
     * from its serialized bytes.
     */
    public static final android.os.Parcelable.Creator<ConflictCheckItem> CREATOR = new ParcelableMessageNanoCreator<ConflictCheckItem>(ConflictCheckItem.class);

    private static volatile ConflictCheckItem[] _emptyArray;
    /**
     * Creates one shared zero-length array lazily, with double-checked locking on the library's
     * lock; the volatile field publishes it to other threads. ConflictsRequest uses it as the
     * empty default for its item list.
     */
    public static ConflictCheckItem[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new ConflictCheckItem[0]; } }
        return _emptyArray;
    }

    public int classType;
    public app.proto.time.CourseTimeBean courseTime;

    public ConflictCheckItem() { clear(); }

    public ConflictCheckItem clear() {
        classType = 0;
        courseTime = null;
        // The value -1 marks the cached size as unknown, so it is computed afresh when next asked
        // for.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Zero is the default and is not written, so a reader gets 0 whether it was sent or not.
        if (classType != 0) output.writeInt32(1, classType);
        if (courseTime != null) output.writeMessage(2, courseTime);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (classType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, classType);
        if (courseTime != null) size += CodedOutputByteBufferNano.computeMessageSize(2, courseTime);
        return size;
    }

    @Override
    public ConflictCheckItem mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input has ended.
                case 0: return this;
                // Tag 8 is field 1 as a varint (1 << 3 | 0).
                case 8: { this.classType = input.readInt32(); break; }
                // Tag 18 is field 2, length-delimited (2 << 3 | 2); a repeated occurrence merges
                // into the existing courseTime rather than replacing it.
                case 18: { if (courseTime == null) courseTime = new app.proto.time.CourseTimeBean(); input.readMessage(courseTime); break; }
                default:
                    // Unknown fields are skipped. A false return, as on an end-group tag, also
                    // ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static ConflictCheckItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConflictCheckItem(), data);
    }
}
