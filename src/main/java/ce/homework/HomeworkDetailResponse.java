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
 * Pairs the common BaseResponse (field 1) with a HomeworkDetail (field 2), both as
 * length-delimited nested messages.
 */
public final class HomeworkDetailResponse extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<HomeworkDetailResponse> CREATOR = new ParcelableMessageNanoCreator<HomeworkDetailResponse>(HomeworkDetailResponse.class);

    private static volatile HomeworkDetailResponse[] _emptyArray;
    public static HomeworkDetailResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new HomeworkDetailResponse[0]; } }
        return _emptyArray;
    }

    public app.proto.BaseResponse response;
    /**
     * Stays null when the bytes carry no field 2, so readers must check it before use.
     */
    public HomeworkDetail detail;

    public HomeworkDetailResponse() { clear(); }

    public HomeworkDetailResponse clear() {
        response = null;
        detail = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        if (detail != null) output.writeMessage(2, detail);
        // Nano messages without extensions keep no unknown fields, so anything skipped while
        // parsing is not written back out.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each nested size is computed and cached here, and writeTo then uses it as that message's
        // length prefix, so the two methods must test the same fields.
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (detail != null) size += CodedOutputByteBufferNano.computeMessageSize(2, detail);
        return size;
    }

    @Override
    public HomeworkDetailResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // An existing message is merged into rather than replaced, so calling mergeFrom
                // twice on one instance combines both inputs.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 18: { if (detail == null) detail = new HomeworkDetail(); input.readMessage(detail); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static HomeworkDetailResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Starts from a cleared instance, so fields absent from data are null.
        return MessageNano.mergeFrom(new HomeworkDetailResponse(), data);
    }
}
