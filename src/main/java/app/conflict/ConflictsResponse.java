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

/**
 * Carries a BaseResponse in field 1 and a list of ConflictInfo entries in field 2. It follows the
 * same nano encoding as the other messages: default or null values are not written, and reading
 * appends repeated entries and merges embedded messages.
 */
public final class ConflictsResponse extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<ConflictsResponse> CREATOR = new ParcelableMessageNanoCreator<ConflictsResponse>(ConflictsResponse.class);

    private static volatile ConflictsResponse[] _emptyArray;
    public static ConflictsResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new ConflictsResponse[0]; } }
        return _emptyArray;
    }

    public app.proto.BaseResponse response;
    public ConflictInfo[] conflictInfos;

    public ConflictsResponse() { clear(); }

    public ConflictsResponse clear() {
        // Unlike the list, response has no empty default and stays null when absent, so callers
        // must check it.
        response = null;
        // Shares ConflictInfo's single empty array, so an answer without entries has length 0
        // rather than null.
        conflictInfos = ConflictInfo.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        // Null entries are skipped, so they do not appear on the wire and a reader gets a shorter
        // list.
        if (conflictInfos != null) for (int i = 0; i < conflictInfos.length; i++) { if (conflictInfos[i] != null) output.writeMessage(2, conflictInfos[i]); }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (conflictInfos != null) for (int i = 0; i < conflictInfos.length; i++) { if (conflictInfos[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(2, conflictInfos[i]); }
        return size;
    }

    @Override
    public ConflictsResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 is field 1, and a repeated occurrence merges into the same BaseResponse.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                // Tag 18 is field 2, one embedded ConflictInfo per tag. The run of consecutive
                // tag-18 entries is counted first, and the array grows once to the old length plus
                // the run. Two existing entries and a run of one give three.
                case 18: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = conflictInfos == null ? 0 : conflictInfos.length;
                    ConflictInfo[] newArray = new ConflictInfo[i + arrayLength];
                    if (i != 0) System.arraycopy(conflictInfos, 0, newArray, 0, i);
                    // Each readTag consumes the next entry's tag, and the last entry's trailing
                    // tag is left for the outer loop.
                    for (; i < newArray.length - 1; i++) { newArray[i] = new ConflictInfo(); input.readMessage(newArray[i]); input.readTag(); }
                    newArray[i] = new ConflictInfo(); input.readMessage(newArray[i]);
                    conflictInfos = newArray;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Merges the bytes into a new response; malformed input raises the exception.
     */
    public static ConflictsResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConflictsResponse(), data);
    }
}
