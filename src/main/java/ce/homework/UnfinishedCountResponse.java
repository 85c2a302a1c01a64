// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package ce.homework;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/**
 * Carries the common BaseResponse as field 1 and three int32 counts as fields 2 to 4.
 */
public final class UnfinishedCountResponse extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<UnfinishedCountResponse> CREATOR = new ParcelableMessageNanoCreator<UnfinishedCountResponse>(UnfinishedCountResponse.class);

    private static volatile UnfinishedCountResponse[] _emptyArray;
    public static UnfinishedCountResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new UnfinishedCountResponse[0]; } }
        return _emptyArray;
    }

    public app.proto.BaseResponse response;
    /**
     * Zero counts are never written, so a count the sender left out and a real zero both read as
     * 0.
     */
    public int homeworkCount;
    public int pendingCount;
    public int previewCount;

    public UnfinishedCountResponse() { clear(); }

    public UnfinishedCountResponse clear() {
        // Null rather than an empty message, so writeTo omits field 1 until a response is set.
        response = null;
        homeworkCount = 0;
        pendingCount = 0;
        previewCount = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        // Must test the same fields as computeSerializedSize, because the nested response's length
        // prefix is the size that pass cached.
        if (homeworkCount != 0) output.writeInt32(2, homeworkCount);
        if (pendingCount != 0) output.writeInt32(3, pendingCount);
        if (previewCount != 0) output.writeInt32(4, previewCount);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        // Example: counts 3, 0 and 2 add 4 bytes, one tag byte and one value byte for each
        // non-zero count, on top of the response's size.
        if (homeworkCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, homeworkCount);
        if (pendingCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, pendingCount);
        if (previewCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, previewCount);
        return size;
    }

    @Override
    public UnfinishedCountResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 is field 1, length-delimited, and merges into any existing response; tags
                // 16, 24 and 32 are fields 2 to 4 as varints, where the last value read wins.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 16: { this.homeworkCount = input.readInt32(); break; }
                case 24: { this.pendingCount = input.readInt32(); break; }
                case 32: { this.previewCount = input.readInt32(); break; }
                default:
                    // parseUnknownField skips an unknown field and returns false only for an
                    // end-group tag, which stops the read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static UnfinishedCountResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Any count missing from data stays 0, and the response stays null.
        return MessageNano.mergeFrom(new UnfinishedCountResponse(), data);
    }
}
