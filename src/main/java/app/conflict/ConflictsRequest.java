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

/** Do these times clash with the student's, the teacher's or the rules? */
public final class ConflictsRequest extends ParcelableMessageNano {
    /**
     * Lets the request travel through a Parcel; the creator rebuilds it from its serialized bytes.
     */
    public static final android.os.Parcelable.Creator<ConflictsRequest> CREATOR = new ParcelableMessageNanoCreator<ConflictsRequest>(ConflictsRequest.class);

    private static volatile ConflictsRequest[] _emptyArray;
    public static ConflictsRequest[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new ConflictsRequest[0]; } }
        return _emptyArray;
    }

    public String studentId;
    public String teacherId;
    public ConflictCheckItem[] items;

    public ConflictsRequest() { clear(); }

    public ConflictsRequest clear() {
        // Empty strings are the defaults, and writeTo leaves them off the wire, so a reader cannot
        // tell an empty id from one that was never set.
        studentId = "";
        teacherId = "";
        // Shares ConflictCheckItem's single empty array instead of using null.
        items = ConflictCheckItem.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (studentId != null && !studentId.equals("")) output.writeString(1, studentId);
        if (teacherId != null && !teacherId.equals("")) output.writeString(2, teacherId);
        // Null entries are skipped, so a reader gets fewer items; the other items keep their
        // order.
        if (items != null) for (int i = 0; i < items.length; i++) { if (items[i] != null) output.writeMessage(3, items[i]); }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (studentId != null && !studentId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, studentId);
        if (teacherId != null && !teacherId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, teacherId);
        if (items != null) for (int i = 0; i < items.length; i++) { if (items[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(3, items[i]); }
        return size;
    }

    @Override
    public ConflictsRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 is field 1; a repeated occurrence replaces the earlier value, so the last
                // one wins.
                case 10: { this.studentId = input.readString(); break; }
                case 18: { this.teacherId = input.readString(); break; }
                // Tag 26 is field 3, one embedded item per tag. The run of consecutive tag-26
                // entries is counted first, and then the array grows once. New items are appended,
                // so an existing item plus a run of three gives four.
                case 26: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = items == null ? 0 : items.length;
                    ConflictCheckItem[] newArray = new ConflictCheckItem[i + arrayLength];
                    if (i != 0) System.arraycopy(items, 0, newArray, 0, i);
                    // Each item is parsed into a fresh ConflictCheckItem. readTag consumes the
                    // next item's tag, and the tag after the last item is left for the outer loop.
                    for (; i < newArray.length - 1; i++) { newArray[i] = new ConflictCheckItem(); input.readMessage(newArray[i]); input.readTag(); }
                    newArray[i] = new ConflictCheckItem(); input.readMessage(newArray[i]);
                    items = newArray;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Merges the bytes into a new request; malformed input raises the exception.
     */
    public static ConflictsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConflictsRequest(), data);
    }
}
