// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.proto.adjust;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/**
 * A bool at field 1 and a string at field 2, each written only when it differs from its default,
 * false or "".
 */
public final class TimeInfo extends ParcelableMessageNano {
    /**
     * Carries the message in a Parcel as its serialized bytes.
     */
    public static final android.os.Parcelable.Creator<TimeInfo> CREATOR = new ParcelableMessageNanoCreator<TimeInfo>(TimeInfo.class);

    private static volatile TimeInfo[] _emptyArray;
    public static TimeInfo[] emptyArray() {
        // The null check is repeated under the shared library lock so that only one zero-length
        // array is ever stored.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new TimeInfo[0]; } }
        return _emptyArray;
    }

    public boolean hasConflict;
    public String conflictMessage;

    public TimeInfo() { clear(); }

    public TimeInfo clear() {
        hasConflict = false;
        conflictMessage = "";
        // -1 marks the cached size as stale so it is recomputed on demand.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Written only when true, so a receiver cannot tell false from absent.
        if (hasConflict) output.writeBool(1, hasConflict);
        // A null message is skipped, the same as an empty one.
        if (conflictMessage != null && !conflictMessage.equals("")) output.writeString(2, conflictMessage);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Mirrors writeTo. A true bool at field 1 costs two bytes: one tag byte and one value
        // byte.
        if (hasConflict) size += CodedOutputByteBufferNano.computeBoolSize(1, hasConflict);
        if (conflictMessage != null && !conflictMessage.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, conflictMessage);
        return size;
    }

    @Override
    public TimeInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // 8 = (1 << 3) | 0: field 1 as a varint. A later occurrence overwrites an earlier
                // one.
                case 8: { this.hasConflict = input.readBool(); break; }
                // 18 = (2 << 3) | 2: field 2, length-delimited.
                case 18: { this.conflictMessage = input.readString(); break; }
                default:
                    // Skips and drops unknown fields; an end-group tag ends the parse.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException on malformed bytes. Empty input gives hasConflict
     * false and conflictMessage "".
     */
    public static TimeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TimeInfo(), data);
    }
}
