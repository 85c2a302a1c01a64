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

/** conflictTypes: 1 student, 2 teacher, 3/4 policy. */
public final class ConflictInfo extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<ConflictInfo> CREATOR = new ParcelableMessageNanoCreator<ConflictInfo>(ConflictInfo.class);

    private static volatile ConflictInfo[] _emptyArray;
    public static ConflictInfo[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new ConflictInfo[0]; } }
        return _emptyArray;
    }

    public boolean hasConflict;
    public int[] conflictTypes;
    public app.proto.time.CourseTimeBean courseTime;

    public ConflictInfo() { clear(); }

    public ConflictInfo clear() {
        hasConflict = false;
        // The shared empty array is the default, so readers can take the length without a null
        // check.
        conflictTypes = com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
        courseTime = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Only true is written; false is the default and is left off the wire.
        if (hasConflict) output.writeBool(1, hasConflict);
        // Written unpacked, with one tag-2 varint per element, so {1, 3} becomes two fields.
        // mergeFrom accepts this form and the packed one.
        if (conflictTypes != null) for (int i = 0; i < conflictTypes.length; i++) { output.writeInt32(2, conflictTypes[i]); }
        if (courseTime != null) output.writeMessage(3, courseTime);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (hasConflict) size += CodedOutputByteBufferNano.computeBoolSize(1, hasConflict);
        if (conflictTypes != null) for (int i = 0; i < conflictTypes.length; i++) { size += CodedOutputByteBufferNano.computeInt32Size(2, conflictTypes[i]); }
        if (courseTime != null) size += CodedOutputByteBufferNano.computeMessageSize(3, courseTime);
        return size;
    }

    @Override
    public ConflictInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 8: { this.hasConflict = input.readBool(); break; }
                // Tag 16 is one unpacked varint of field 2. getRepeatedFieldArrayLength counts
                // this entry and the tag-16 entries that directly follow, then rewinds, so the
                // array is resized once per run. Values are appended, so existing {1} plus a run
                // of two gives three elements.
                case 16: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                    int i = conflictTypes == null ? 0 : conflictTypes.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) System.arraycopy(conflictTypes, 0, newArray, 0, i);
                    // Each readTag consumes the tag of the next element in the run; after the last
                    // value no tag is read, so the outer loop reads it.
                    for (; i < newArray.length - 1; i++) { newArray[i] = input.readInt32(); input.readTag(); }
                    newArray[i] = input.readInt32();
                    conflictTypes = newArray;
                    break;
                }
                // Tag 18 is field 2 packed: a length prefix and then varints. A first pass counts
                // the values inside the pushed limit, and a rewind lets the second pass store
                // them. A 2-byte payload holding 1 and 2 gives an arrayLength of 2. popLimit then
                // restores the outer bound.
                case 18: {
                    int limit = input.pushLimit(input.readRawVarint32());
                    int startPos = input.getPosition(); int arrayLength = 0;
                    while (input.getBytesUntilLimit() > 0) { input.readInt32(); arrayLength++; }
                    input.rewindToPosition(startPos);
                    int i = conflictTypes == null ? 0 : conflictTypes.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) System.arraycopy(conflictTypes, 0, newArray, 0, i);
                    for (; i < newArray.length; i++) newArray[i] = input.readInt32();
                    conflictTypes = newArray;
                    input.popLimit(limit);
                    break;
                }
                // Tag 26 is field 3, and a repeated occurrence merges into the existing
                // courseTime.
                case 26: { if (courseTime == null) courseTime = new app.proto.time.CourseTimeBean(); input.readMessage(courseTime); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Builds a fresh message and merges the bytes into it; malformed bytes raise the exception.
     */
    public static ConflictInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConflictInfo(), data);
    }
}
