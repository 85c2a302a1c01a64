// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.proto.adjust;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/**
 * Holds two nested messages, fields 1 and 2, each null until it is read or assigned, and each
 * omitted from the output while null.
 */
public final class AdjustResult extends ParcelableMessageNano {
    /**
     * Parcels the message through its serialized bytes.
     */
    public static final android.os.Parcelable.Creator<AdjustResult> CREATOR = new ParcelableMessageNanoCreator<AdjustResult>(AdjustResult.class);

    private static volatile AdjustResult[] _emptyArray;
    public static AdjustResult[] emptyArray() {
        // Double-checked under the shared library lock, so one zero-length array is shared by all
        // callers.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new AdjustResult[0]; } }
        return _emptyArray;
    }

    public app.proto.BaseResponse response;
    public TimeInfo timeInfo;

    public AdjustResult() { clear(); }

    public AdjustResult clear() {
        response = null;
        timeInfo = null;
        // -1 makes the library recompute the size instead of trusting an old one.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        if (timeInfo != null) output.writeMessage(2, timeInfo);
        // Adds whatever the base class writes; super.computeSerializedSize counts the same bytes.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // computeMessageSize includes the nested message's own size plus its length prefix and
        // tag. The two conditions must match writeTo.
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (timeInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(2, timeInfo);
        return size;
    }

    @Override
    public AdjustResult mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 is field 1. An existing response is filled in place, so a second field-1
                // record merges into it.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                // 18 = (2 << 3) | 2. timeInfo is created only when field 2 is present, and is
                // merged into on later occurrences.
                case 18: { if (timeInfo == null) timeInfo = new TimeInfo(); input.readMessage(timeInfo); break; }
                default:
                    // Unknown fields are skipped and dropped.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Returns the field as it is: null when the input had no field 2, or after clear.
     */
    public TimeInfo timeInfo() { return timeInfo; }

    /**
     * Throws InvalidProtocolBufferNanoException on malformed bytes. Empty input leaves both nested
     * messages null.
     */
    public static AdjustResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AdjustResult(), data);
    }
}
