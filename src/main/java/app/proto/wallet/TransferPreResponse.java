// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.proto.wallet;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** Pre-check of a balance transfer: whether one is still in progress (its id and contract token). */
public final class TransferPreResponse extends ParcelableMessageNano {
    /**
     * Parcelable creator, so instances can be carried in an Android Parcel.
     */
    public static final android.os.Parcelable.Creator<TransferPreResponse> CREATOR = new ParcelableMessageNanoCreator<TransferPreResponse>(TransferPreResponse.class);

    private static volatile TransferPreResponse[] _emptyArray;
    public static TransferPreResponse[] emptyArray() {
        // Shared zero-length array, made once under the library-wide lock.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new TransferPreResponse[0]; } }
        return _emptyArray;
    }

    /**
     * Common response header; null omits field 1 on write.
     */
    public app.proto.BaseResponse response;
    /**
     * True when a transfer is still running. It is field 2 and, like every field here, is written
     * only when it differs from its default.
     */
    public boolean idMoneyTransferProcessing;
    /**
     * Field 3; 0 is indistinguishable from "no transfer", because zero is not serialized.
     */
    public long transferId;
    /**
     * Field 4; the empty-string default is omitted on write. It must not be null when writing,
     * since equals is called on it.
     */
    public String contractToken;

    public TransferPreResponse() { clear(); }

    public TransferPreResponse clear() {
        response = null;
        idMoneyTransferProcessing = false;
        transferId = 0L;
        contractToken = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        if (idMoneyTransferProcessing) output.writeBool(2, idMoneyTransferProcessing);
        if (transferId != 0L) output.writeInt64(3, transferId);
        // Field order on the wire is 1 to 4. Each condition here has a twin in
        // computeSerializedSize, and the two must stay identical.
        if (!contractToken.equals("")) output.writeString(4, contractToken);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (idMoneyTransferProcessing) size += CodedOutputByteBufferNano.computeBoolSize(2, idMoneyTransferProcessing);
        if (transferId != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, transferId);
        // Adds the tag, the length prefix and the UTF-8 bytes of the token, and only when the
        // token is non-empty.
        if (!contractToken.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, contractToken);
        return size;
    }

    @Override
    public TransferPreResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 merges into an existing header; tag 16 (field 2, varint) reads the bool,
                // where any nonzero value means true.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 16: { this.idMoneyTransferProcessing = input.readBool(); break; }
                // Tag 24 is field 3 as a varint (3*8+0); tag 34 below is field 4, length-delimited
                // (4*8+2).
                case 24: { this.transferId = input.readInt64(); break; }
                case 34: { this.contractToken = input.readString(); break; }
                default:
                    // Skips unrecognised fields; returns early only if the library cannot
                    // continue.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Builds a fresh instance from a whole byte array, throwing InvalidProtocolBufferNanoException
     * on bad data.
     */
    public static TransferPreResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TransferPreResponse(), data);
    }
}
