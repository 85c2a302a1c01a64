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

/** Whether the student's info page is on and filled in, and its version. */
public final class StudentBaseInfoForParentResponse extends ParcelableMessageNano {
    /**
     * Lets the answer be passed in a Parcel as its serialized bytes.
     */
    public static final android.os.Parcelable.Creator<StudentBaseInfoForParentResponse> CREATOR = new ParcelableMessageNanoCreator<StudentBaseInfoForParentResponse>(StudentBaseInfoForParentResponse.class);

    private static volatile StudentBaseInfoForParentResponse[] _emptyArray;
    public static StudentBaseInfoForParentResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new StudentBaseInfoForParentResponse[0]; } }
        return _emptyArray;
    }

    /**
     * Stays null unless field 1 arrived, so null-check it before reading.
     */
    public app.proto.BaseResponse response;
    /**
     * Both flags are written only when true, so false and a missing flag read back alike.
     */
    public boolean enabled;
    public boolean valid;
    public long version;

    public StudentBaseInfoForParentResponse() { clear(); }

    public StudentBaseInfoForParentResponse clear() {
        response = null;
        enabled = false;
        valid = false;
        version = 0L;
        // Marks the cached size stale so the next measurement recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        // Fields go out in number order, each only when non-default. A true flag costs 2 bytes: 1
        // tag byte and 1 value byte.
        if (enabled) output.writeBool(2, enabled);
        if (valid) output.writeBool(3, valid);
        if (version != 0L) output.writeInt64(4, version);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        // Must match writeTo exactly. For example, enabled true, valid false and version 5 add 2 +
        // 0 + 2, 4 bytes, on top of the nested response.
        if (enabled) size += CodedOutputByteBufferNano.computeBoolSize(2, enabled);
        if (valid) size += CodedOutputByteBufferNano.computeBoolSize(3, valid);
        if (version != 0L) size += CodedOutputByteBufferNano.computeInt64Size(4, version);
        return size;
    }

    @Override
    public StudentBaseInfoForParentResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 merges into an existing response instead of replacing it, so two copies
                // of field 1 combine.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                // Tags 16, 24 and 32 are fields 2 to 4 as varints (field << 3). Their last
                // occurrence wins.
                case 16: { this.enabled = input.readBool(); break; }
                case 24: { this.valid = input.readBool(); break; }
                case 32: { this.version = input.readInt64(); break; }
                default:
                    // Unknown fields are skipped; an end-group tag ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Builds a fresh message from the bytes; throws on truncated or malformed data.
     */
    public static StudentBaseInfoForParentResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StudentBaseInfoForParentResponse(), data);
    }
}
