// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** Names one withdrawal (or refund) record. */
public final class WithDrawRequest extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<WithDrawRequest> CREATOR = new ParcelableMessageNanoCreator<WithDrawRequest>(WithDrawRequest.class);

    private static volatile WithDrawRequest[] _emptyArray;
    public static WithDrawRequest[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new WithDrawRequest[0]; } }
        return _emptyArray;
    }

    /**
     * 0 counts as unset: writeTo leaves it out, and a reader then sees 0.
     */
    public long journalId;

    public WithDrawRequest() { clear(); }

    /**
     * Resets to the default; the constructor calls this, so a new request encodes to zero bytes
     * until journalId is set.
     */
    public WithDrawRequest clear() {
        journalId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Field 1 as a varint; a zero journalId writes no bytes at all.
        if (journalId != 0L) output.writeInt64(1, journalId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must keep the same condition as writeTo, so the size given to an enclosing writer
        // matches the bytes written.
        if (journalId != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, journalId);
        return size;
    }

    @Override
    public WithDrawRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 8 = 1<<3|0, field 1 as a varint. If it repeats, the last value wins.
                case 8: { this.journalId = input.readInt64(); break; }
                default:
                    // Other fields are skipped; parseUnknownField returns false on an end-group
                    // tag, which stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static WithDrawRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Decodes into a fresh request; malformed bytes raise InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new WithDrawRequest(), data);
    }
}
