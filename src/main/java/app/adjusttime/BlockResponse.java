// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.adjusttime;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

public final class BlockResponse extends ParcelableMessageNano {
    /**
     * A BlockResponse goes into a parcel as serialized bytes and is parsed back by this creator.
     */
    public static final android.os.Parcelable.Creator<BlockResponse> CREATOR = new ParcelableMessageNanoCreator<BlockResponse>(BlockResponse.class);

    private static volatile BlockResponse[] _emptyArray;
    public static BlockResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new BlockResponse[0]; } }
        return _emptyArray;
    }

    public app.proto.BaseResponse response;
    /**
     * A repeated field: each element is its own field-2 record on the wire.
     */
    public app.proto.time.CourseTimeBean[] unavailableTime;

    public BlockResponse() { clear(); }

    public BlockResponse clear() {
        response = null;
        // Reset to a shared empty array rather than null, so callers can loop over it without a
        // null check.
        unavailableTime = app.proto.time.CourseTimeBean.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        // Null elements are skipped, so they do not survive a write and read.
        if (unavailableTime != null) for (int i = 0; i < unavailableTime.length; i++) { if (unavailableTime[i] != null) output.writeMessage(2, unavailableTime[i]); }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        // Counts the same non-null elements writeTo writes, one tag and length prefix per element.
        if (unavailableTime != null) for (int i = 0; i < unavailableTime.length; i++) { if (unavailableTime[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(2, unavailableTime[i]); }
        return size;
    }

    @Override
    public BlockResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 18: {
                    // The library counts the consecutive field-2 records ahead and rewinds, so the
                    // array can be sized once for the whole run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // Elements already present are kept and the new run is appended: with 2 held
                    // and 3 on the wire, newArray has 5 slots and parsing starts at index 2.
                    int i = unavailableTime == null ? 0 : unavailableTime.length;
                    app.proto.time.CourseTimeBean[] newArray = new app.proto.time.CourseTimeBean[i + arrayLength];
                    if (i != 0) System.arraycopy(unavailableTime, 0, newArray, 0, i);
                    // Each element but the last is followed by readTag, which consumes the next
                    // field-2 tag of the run.
                    for (; i < newArray.length - 1; i++) { newArray[i] = new app.proto.time.CourseTimeBean(); input.readMessage(newArray[i]); input.readTag(); }
                    // The last element gets no readTag here, so the outer loop reads the tag that
                    // follows the run.
                    newArray[i] = new app.proto.time.CourseTimeBean(); input.readMessage(newArray[i]);
                    unavailableTime = newArray;
                    break;
                }
                default:
                    // Unknown fields are skipped; a false return ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static BlockResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BlockResponse(), data);
    }
}
