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

/** Common head of every answer: errorCode 0 = success; errorMessage / hintMessage are shown to the user on failure. */
public final class BaseResponse extends ParcelableMessageNano {
    /**
     * Android Parcelable creator, used whenever a response head is carried in a Parcel.
     */
    public static final android.os.Parcelable.Creator<BaseResponse> CREATOR = new ParcelableMessageNanoCreator<BaseResponse>(BaseResponse.class);

    private static volatile BaseResponse[] _emptyArray;
    /**
     * Lazily built shared zero-length array, created once under the library's lock.
     */
    public static BaseResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new BaseResponse[0]; } }
        return _emptyArray;
    }

    /**
     * Because zero is the default and is not written, a success head with empty messages has no
     * bytes of its own. Nested as a non-null response it still costs 2 bytes: tag 10 and length 0.
     */
    public int errorCode;
    public String errorMessage;
    public String hintMessage;

    public BaseResponse() { clear(); }

    /**
     * Resets to the success state (code 0, empty texts) and invalidates the cached size.
     */
    public BaseResponse clear() {
        errorCode = 0;
        errorMessage = "";
        hintMessage = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // A negative errorCode is written as a 10-byte varint, so the field takes 11 bytes in
        // total.
        if (errorCode != 0) output.writeInt32(1, errorCode);
        // A null or empty message is left out and reads back as "", so callers cannot tell "no
        // text" from "empty text".
        if (errorMessage != null && !errorMessage.equals("")) output.writeString(2, errorMessage);
        if (hintMessage != null && !hintMessage.equals("")) output.writeString(3, hintMessage);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must match writeTo condition for condition, since a parent message's length prefix is
        // taken from this result.
        int size = super.computeSerializedSize();
        if (errorCode != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, errorCode);
        if (errorMessage != null && !errorMessage.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, errorMessage);
        if (hintMessage != null && !hintMessage.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, hintMessage);
        return size;
    }

    @Override
    public BaseResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        // Each field keeps the last value read. Fields missing from the input keep whatever the
        // instance already held, so reusing an instance without clear() can leave stale error
        // texts.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // 8 is field 1 varint; 18 and 26 are fields 2 and 3 as length-delimited strings.
                case 8: { this.errorCode = input.readInt32(); break; }
                case 18: { this.errorMessage = input.readString(); break; }
                case 26: { this.hintMessage = input.readString(); break; }
                default:
                    // Skips fields this class does not know; false ends parsing at an end-group
                    // tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException on malformed bytes; empty input yields a success
     * head.
     */
    public static BaseResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BaseResponse(), data);
    }
}
