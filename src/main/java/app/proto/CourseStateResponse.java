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

/**
 * Response made of an optional nested BaseResponse (field 1) and a repeated list of
 * CourseStateItem entries (field 2), each item encoded as its own embedded message.
 */
public final class CourseStateResponse extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<CourseStateResponse> CREATOR = new ParcelableMessageNanoCreator<CourseStateResponse>(CourseStateResponse.class);

    private static volatile CourseStateResponse[] _emptyArray;
    public static CourseStateResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new CourseStateResponse[0]; } }
        return _emptyArray;
    }

    public app.proto.BaseResponse response;
    /**
     * clear sets this to the shared empty array, so it is not null after construction or parsing.
     * A caller may assign null, which writeTo and computeSerializedSize treat as no items.
     */
    public CourseStateItem[] states;

    public CourseStateResponse() { clear(); }

    public CourseStateResponse clear() {
        response = null;
        states = CourseStateItem.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        // Each non-null item becomes its own field-2 record. Null slots are skipped, so after a
        // round trip the decoded array is shorter and its indices shift.
        if (states != null) for (int i = 0; i < states.length; i++) { if (states[i] != null) output.writeMessage(2, states[i]); }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (states != null) for (int i = 0; i < states.length; i++) { if (states[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(2, states[i]); }
        return size;
    }

    @Override
    public CourseStateResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // If field 1 appears again, its bytes are merged into the existing BaseResponse
                // instead of replacing it, as protobuf merge rules require.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 18: {
                    // Counts the field-2 records that follow in a row, starting with the one whose
                    // tag was just read, so the array is grown once per run. For example, with 2
                    // items already present and 3 records in a row, the new array has length 5.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = states == null ? 0 : states.length;
                    CourseStateItem[] newArray = new CourseStateItem[i + arrayLength];
                    if (i != 0) System.arraycopy(states, 0, newArray, 0, i);
                    // Every item but the last is followed by reading its next tag, which the count
                    // guarantees is 18. The tag after the last item is left for the outer loop. In
                    // the example, indices 2 and 3 are read here and index 4 on the next line.
                    for (; i < newArray.length - 1; i++) { newArray[i] = new CourseStateItem(); input.readMessage(newArray[i]); input.readTag(); }
                    newArray[i] = new CourseStateItem(); input.readMessage(newArray[i]);
                    // Items from earlier runs or earlier mergeFrom calls are kept, so non-adjacent
                    // field-2 records still all end up in order.
                    states = newArray;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses bytes into a new response. Absent states stay the empty array and an absent response
     * stays null.
     */
    public static CourseStateResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CourseStateResponse(), data);
    }
}
