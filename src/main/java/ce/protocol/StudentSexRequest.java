// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package ce.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/**
 * Two optional fields: a string on field 1, and an int on field 2 whose hasSex flag marks it as
 * set even when its value is 0.
 */
public final class StudentSexRequest extends ParcelableMessageNano {
    /**
     * Lets the message travel in a Parcel; the creator rebuilds it from its class.
     */
    public static final android.os.Parcelable.Creator<StudentSexRequest> CREATOR = new ParcelableMessageNanoCreator<StudentSexRequest>(StudentSexRequest.class);

    private static volatile StudentSexRequest[] _emptyArray;
    /**
     * Builds one shared zero-length array on first use, with a double check under the library's
     * lock; the volatile field lets other threads see the finished array.
     */
    public static StudentSexRequest[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new StudentSexRequest[0]; } }
        return _emptyArray;
    }

    public String groupSubOrderId;
    public int sex;
    public boolean hasSex;

    public StudentSexRequest() { clear(); }

    /**
     * Resets to proto defaults, and cachedSize -1 makes the next size query recompute.
     */
    public StudentSexRequest clear() {
        groupSubOrderId = "";
        sex = 0;
        hasSex = false;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (groupSubOrderId != null && !groupSubOrderId.equals("")) output.writeString(1, groupSubOrderId);
        // Field 2 is written when the flag is set or the value is nonzero, so an explicit 0
        // survives a round trip: sex 0 with hasSex true writes tag 16 and then 0, two bytes.
        if (hasSex || (sex != 0)) output.writeInt32(2, sex);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (groupSubOrderId != null && !groupSubOrderId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, groupSubOrderId);
        // These conditions must match writeTo exactly, or the computed size will differ from the
        // bytes written.
        if (hasSex || (sex != 0)) size += CodedOutputByteBufferNano.computeInt32Size(2, sex);
        return size;
    }

    @Override
    public StudentSexRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // readTag gives 0 at the end of the input, which ends the loop.
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 is field 1 shifted left 3 with wire type 2, a length-delimited string.
                case 10: { this.groupSubOrderId = input.readString(); break; }
                // Tag 16 is field 2 as a varint; setting hasSex keeps a read 0 apart from an
                // absent field.
                case 16: { this.sex = input.readInt32(); hasSex = true; break; }
                default:
                    // Unknown fields are skipped; parseUnknownField returns false on an end-group
                    // tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Merges the bytes into a fresh instance; malformed input throws
     * InvalidProtocolBufferNanoException.
     */
    public static StudentSexRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StudentSexRequest(), data);
    }
}
