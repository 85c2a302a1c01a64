// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.score;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/**
 * Message with two int32 fields: score as field 1 and status as field 2. CREATOR lets it pass
 * through a Parcel as its serialized bytes.
 */
public final class LoginScore extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<LoginScore> CREATOR = new ParcelableMessageNanoCreator<LoginScore>(LoginScore.class);

    /**
     * Shared zero-length array built on first use; the volatile field, double-checked under the
     * nano lazy-init lock, is created only once.
     */
    private static volatile LoginScore[] _emptyArray;
    public static LoginScore[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new LoginScore[0]; } }
        return _emptyArray;
    }

    /**
     * A zero value is never written, so after parsing, a 0 and a missing field look the same.
     */
    public int score;
    public int status;

    public LoginScore() { clear(); }

    public LoginScore clear() {
        score = 0;
        status = 0;
        // The value -1 tells getCachedSize to recompute the size instead of reusing a stale one.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (score != 0) output.writeInt32(1, score);
        if (status != 0) output.writeInt32(2, status);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (score != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, score);
        if (status != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, status);
        return size;
    }

    @Override
    public LoginScore mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // A tag is the field number shifted left by 3, plus the wire type. Field 1 as a
                // varint gives (1 << 3) | 0 = 8, and field 2 gives 16. A field seen twice keeps
                // the last value.
                case 8: { this.score = input.readInt32(); break; }
                case 16: { this.status = input.readInt32(); break; }
                default:
                    // Other fields are skipped. parseUnknownField returns false on an end-group
                    // tag, which also ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static LoginScore parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LoginScore(), data);
    }
}
