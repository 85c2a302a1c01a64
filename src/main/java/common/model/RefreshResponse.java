// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package common.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** A switch with its status (e.g. the invite hint). */
public final class RefreshResponse extends ParcelableMessageNano {
    /**
     * Lets the message travel in a Bundle or Intent; the nano creator rebuilds it from the
     * serialized bytes.
     */
    public static final android.os.Parcelable.Creator<RefreshResponse> CREATOR = new ParcelableMessageNanoCreator<RefreshResponse>(RefreshResponse.class);

    /**
     * Volatile together with the second null check inside the lock makes every caller get the same
     * zero-length array, even when the first calls race.
     */
    private static volatile RefreshResponse[] _emptyArray;
    public static RefreshResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new RefreshResponse[0]; } }
        return _emptyArray;
    }

    public app.proto.BaseResponse response;
    public boolean enabled;
    public int status;
    /** Time the campaign still runs, in ms; 0 or less when it is over. */
    public long leftTime;

    public RefreshResponse() { clear(); }

    /**
     * Resets each field to its protobuf default. cachedSize -1 marks the cached byte size as
     * stale, so it is computed again.
     */
    public RefreshResponse clear() {
        response = null;
        enabled = false;
        status = 0;
        leftTime = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // A field still at its default is not written, so a message with enabled false, status 0
        // and leftTime 0 costs no bytes for those fields; a reader gets the same defaults back
        // from clear().
        if (response != null) output.writeMessage(1, response);
        if (enabled) output.writeBool(2, enabled);
        if (status != 0) output.writeInt32(3, status);
        if (leftTime != 0L) output.writeInt64(4, leftTime);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // It must skip exactly the fields that writeTo skips, or the size written for this message
        // when it is nested would not match its bytes.
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (enabled) size += CodedOutputByteBufferNano.computeBoolSize(2, enabled);
        if (status != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, status);
        if (leftTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(4, leftTime);
        return size;
    }

    @Override
    public RefreshResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        // Reads one tag at a time. Each tag is field number << 3 | wire type, so 10 = 1<<3|2
        // (length-delimited), and 16, 24 and 32 are fields 2, 3 and 4 as varints.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input is used up.
                case 0: return this;
                // An existing response is merged into rather than replaced, so a field sent twice
                // combines both copies.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 16: { this.enabled = input.readBool(); break; }
                case 24: { this.status = input.readInt32(); break; }
                case 32: { this.leftTime = input.readInt64(); break; }
                default:
                    // Unknown fields are skipped so data from a newer schema still parses; a false
                    // result ends the message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses the whole array into a fresh message; bad bytes throw
     * InvalidProtocolBufferNanoException.
     */
    public static RefreshResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RefreshResponse(), data);
    }
}
