// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.payproto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** errorCode 0: may pay; else checkResultList says why not. */
public final class CheckCanPayResponse extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<CheckCanPayResponse> CREATOR = new ParcelableMessageNanoCreator<CheckCanPayResponse>(CheckCanPayResponse.class);

    private static volatile CheckCanPayResponse[] _emptyArray;
    public static CheckCanPayResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new CheckCanPayResponse[0]; } }
        return _emptyArray;
    }

    public app.proto.BaseResponse response;
    /**
     * Each element travels as its own field-2 record; the order of the records is kept.
     */
    public ce.checkresult.CheckResultItem[] checkResultList;

    public CheckCanPayResponse() { clear(); }

    public CheckCanPayResponse clear() {
        response = null;
        // The list starts as the shared empty array rather than null, so a response with no
        // field-2 records can be iterated without a null check.
        checkResultList = ce.checkresult.CheckResultItem.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        // Null entries are skipped, so the array may contain holes without breaking the output.
        if (checkResultList != null) for (int i = 0; i < checkResultList.length; i++) { if (checkResultList[i] != null) output.writeMessage(2, checkResultList[i]); }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (checkResultList != null) for (int i = 0; i < checkResultList.length; i++) { if (checkResultList[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(2, checkResultList[i]); }
        return size;
    }

    @Override
    public CheckCanPayResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // A second field-1 record merges into the existing response instead of replacing
                // it.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 18: {
                    // Counts how many tag-18 records follow in a row, this one included; e.g.
                    // three in a row with two items already held give an array of 5.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = checkResultList == null ? 0 : checkResultList.length;
                    ce.checkresult.CheckResultItem[] newArray = new ce.checkresult.CheckResultItem[i + arrayLength];
                    if (i != 0) System.arraycopy(checkResultList, 0, newArray, 0, i);
                    // Between items the loop reads the next tag, which is known to be 18; the last
                    // item is read outside the loop so the tag after the run is left to the outer
                    // switch.
                    for (; i < newArray.length - 1; i++) { newArray[i] = new ce.checkresult.CheckResultItem(); input.readMessage(newArray[i]); input.readTag(); }
                    newArray[i] = new ce.checkresult.CheckResultItem(); input.readMessage(newArray[i]);
                    // Items read earlier are kept, so several separate runs of field 2 append to
                    // one array.
                    checkResultList = newArray;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static CheckCanPayResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CheckCanPayResponse(), data);
    }
}
