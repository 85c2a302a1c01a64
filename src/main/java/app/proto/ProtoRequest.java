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

/** Names one payout account of a student (remove account). */
public final class ProtoRequest extends ParcelableMessageNano {
    /**
     * Lets the request travel in a Parcel; the creator rebuilds it from its serialized bytes.
     */
    public static final android.os.Parcelable.Creator<ProtoRequest> CREATOR = new ParcelableMessageNanoCreator<ProtoRequest>(ProtoRequest.class);

    private static volatile ProtoRequest[] _emptyArray;
    public static ProtoRequest[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new ProtoRequest[0]; } }
        return _emptyArray;
    }

    /**
     * Both ids default to "" rather than null, and "" is never written, so an empty id and an
     * absent one read back identically.
     */
    public String accountId;
    public String studentId;

    public ProtoRequest() { clear(); }

    public ProtoRequest clear() {
        accountId = "";
        studentId = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // A null string is treated like an empty one and skipped rather than passed to
        // writeString. The size method applies the same two tests so the two stay in step.
        if (accountId != null && !accountId.equals("")) output.writeString(1, accountId);
        if (studentId != null && !studentId.equals("")) output.writeString(2, studentId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (accountId != null && !accountId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, accountId);
        if (studentId != null && !studentId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, studentId);
        return size;
    }

    @Override
    public ProtoRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 is field 1 and tag 18 is field 2, both wire type 2 (length-delimited). A
                // repeated field overwrites the earlier value, so the last one on the wire wins.
                case 10: { this.accountId = input.readString(); break; }
                case 18: { this.studentId = input.readString(); break; }
                default:
                    // Unknown tags are skipped and parsing continues; a false return, given for an
                    // end-group tag, ends the message there.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses the whole array into a fresh request; truncated or malformed bytes throw instead of
     * returning a partial message.
     */
    public static ProtoRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ProtoRequest(), data);
    }
}
