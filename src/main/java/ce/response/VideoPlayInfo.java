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

/**
 * Holds playUrl as field 1 and definition as field 2. An empty string is never written, and a
 * parse that finds no field leaves the empty string clear() set, so both ends see the same value.
 */
public final class VideoPlayInfo extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<VideoPlayInfo> CREATOR = new ParcelableMessageNanoCreator<VideoPlayInfo>(VideoPlayInfo.class);

    private static volatile VideoPlayInfo[] _emptyArray;
    public static VideoPlayInfo[] emptyArray() {
        // Double-checked lazy init under the library's shared lock. Volatile makes the single
        // zero-length array visible to every thread, and VideoPlayInfoResponse takes it as the
        // empty default of its repeated field.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new VideoPlayInfo[0]; } }
        return _emptyArray;
    }

    public String playUrl;
    public String definition;

    public VideoPlayInfo() { clear(); }

    public VideoPlayInfo clear() {
        playUrl = "";
        definition = "";
        // -1 marks the serialized size as stale, so it is recomputed after the fields change.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (playUrl != null && !playUrl.equals("")) output.writeString(1, playUrl);
        if (definition != null && !definition.equals("")) output.writeString(2, definition);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must test the same conditions as writeTo, because a parent writing this as a nested
        // message prefixes it with this size.
        if (playUrl != null && !playUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, playUrl);
        if (definition != null && !definition.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, definition);
        return size;
    }

    @Override
    public VideoPlayInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Wire tag is field number times 8 plus wire type: 10 is field 1 length-delimited
                // (1*8+2), 18 is field 2 (2*8+2), and tag 0 means the input ended.
                case 0: return this;
                case 10: { this.playUrl = input.readString(); break; }
                case 18: { this.definition = input.readString(); break; }
                default:
                    // Skips fields it does not know; a false return, as on an end-group tag, ends
                    // parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static VideoPlayInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VideoPlayInfo(), data);
    }
}
