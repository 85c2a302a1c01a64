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
 * Asks for a media's play info, with mediaId as field 1 and needPlayUrl as field 2. An empty id
 * and a false flag are left out of the bytes, and a parse without them keeps the defaults clear()
 * set.
 */
public final class VideoPlayInfoRequest extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<VideoPlayInfoRequest> CREATOR = new ParcelableMessageNanoCreator<VideoPlayInfoRequest>(VideoPlayInfoRequest.class);

    private static volatile VideoPlayInfoRequest[] _emptyArray;
    public static VideoPlayInfoRequest[] emptyArray() {
        // Same lazily created shared zero-length array as the other messages, made once under the
        // library lock.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new VideoPlayInfoRequest[0]; } }
        return _emptyArray;
    }

    public String mediaId;
    public boolean needPlayUrl;

    public VideoPlayInfoRequest() { clear(); }

    public VideoPlayInfoRequest clear() {
        mediaId = "";
        needPlayUrl = false;
        // Resets the cached size to unknown so that a later size query reflects the new field
        // values.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (mediaId != null && !mediaId.equals("")) output.writeString(1, mediaId);
        if (needPlayUrl) output.writeBool(2, needPlayUrl);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (mediaId != null && !mediaId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, mediaId);
        // A false flag adds no bytes, mirroring writeTo; size and written bytes must agree or a
        // parent's length prefix breaks.
        if (needPlayUrl) size += CodedOutputByteBufferNano.computeBoolSize(2, needPlayUrl);
        return size;
    }

    @Override
    public VideoPlayInfoRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // 10 is field 1 length-delimited (1*8+2); 16 below is field 2 as a varint (2*8+0),
                // which is how protobuf sends a bool.
                case 10: { this.mediaId = input.readString(); break; }
                case 16: { this.needPlayUrl = input.readBool(); break; }
                default:
                    // Skips fields it does not know, and stops when the library reports false, as
                    // on an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static VideoPlayInfoRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VideoPlayInfoRequest(), data);
    }
}
