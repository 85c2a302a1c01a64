// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package ce.response;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** Where a home video can be played. */
public final class VideoPlayInfoResponse extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<VideoPlayInfoResponse> CREATOR = new ParcelableMessageNanoCreator<VideoPlayInfoResponse>(VideoPlayInfoResponse.class);

    private static volatile VideoPlayInfoResponse[] _emptyArray;
    public static VideoPlayInfoResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new VideoPlayInfoResponse[0]; } }
        return _emptyArray;
    }

    /**
     * Not written when null. On parse, a repeated field 1 merges into the same object instead of
     * replacing it.
     */
    public app.proto.BaseResponse response;
    public VideoPlayInfo[] tencentPlayInfos;

    public VideoPlayInfoResponse() { clear(); }

    public VideoPlayInfoResponse clear() {
        response = null;
        // Starts as the shared zero-length array, not null, so the field holds an empty array
        // after clear().
        tencentPlayInfos = VideoPlayInfo.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        // Each non-null element goes out as its own field-2 entry. Null elements are dropped, so
        // the count read back can be smaller.
        if (tencentPlayInfos != null) for (int i = 0; i < tencentPlayInfos.length; i++) { if (tencentPlayInfos[i] != null) output.writeMessage(2, tencentPlayInfos[i]); }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (tencentPlayInfos != null) for (int i = 0; i < tencentPlayInfos.length; i++) { if (tencentPlayInfos[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(2, tencentPlayInfos[i]); }
        return size;
    }

    @Override
    public VideoPlayInfoResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 is field 1 length-delimited; readMessage reads the length prefix and
                // merges the bytes into response.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 18: {
                    // Counts how many field-2 entries follow back to back without consuming them,
                    // so the array grows once per run instead of once per entry.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = tencentPlayInfos == null ? 0 : tencentPlayInfos.length;
                    VideoPlayInfo[] newArray = new VideoPlayInfo[i + arrayLength];
                    if (i != 0) System.arraycopy(tencentPlayInfos, 0, newArray, 0, i);
                    // Each entry but the last also reads the next tag, which the count showed is
                    // 18. Example: with one element held and a run of 2, the array has 3 slots;
                    // the loop fills index 1 and the line below fills index 2.
                    for (; i < newArray.length - 1; i++) { newArray[i] = new VideoPlayInfo(); input.readMessage(newArray[i]); input.readTag(); }
                    // The last entry reads no tag, so the outer loop's readTag picks up whatever
                    // follows the run.
                    newArray[i] = new VideoPlayInfo(); input.readMessage(newArray[i]);
                    tencentPlayInfos = newArray;
                    break;
                }
                default:
                    // Unknown fields are skipped; a false return, as on an end-group tag, ends
                    // parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException on bytes that do not parse.
     */
    public static VideoPlayInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VideoPlayInfoResponse(), data);
    }
}
