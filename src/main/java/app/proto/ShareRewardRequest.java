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
 * A string id (field 1) and an int type (field 2). Defaults "" and 0 are never sent, so the
 * receiver cannot tell a default from an absent field.
 */
public final class ShareRewardRequest extends ParcelableMessageNano {
    /**
     * Rebuilds the request from its serialized bytes when read back from a Parcel.
     */
    public static final android.os.Parcelable.Creator<ShareRewardRequest> CREATOR = new ParcelableMessageNanoCreator<ShareRewardRequest>(ShareRewardRequest.class);

    private static volatile ShareRewardRequest[] _emptyArray;
    public static ShareRewardRequest[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new ShareRewardRequest[0]; } }
        return _emptyArray;
    }

    /**
     * Starts as "", not null; a null assigned later is skipped like "" when writing.
     */
    public String shareId;
    public int shareType;

    public ShareRewardRequest() { clear(); }

    public ShareRewardRequest clear() {
        shareId = "";
        shareType = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (shareId != null && !shareId.equals("")) output.writeString(1, shareId);
        // shareType goes out as a varint, so a negative type costs 10 value bytes.
        if (shareType != 0) output.writeInt32(2, shareType);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (shareId != null && !shareId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, shareId);
        // Must count exactly what writeTo writes. For example, shareType 3 adds 1 tag byte plus 1
        // value byte, 2 in all.
        if (shareType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, shareType);
        return size;
    }

    @Override
    public ShareRewardRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 is field 1 (length-delimited) and tag 16 is field 2 (varint). For each,
                // the last occurrence wins.
                case 10: { this.shareId = input.readString(); break; }
                case 16: { this.shareType = input.readInt32(); break; }
                default:
                    // Unknown fields are skipped; an end-group tag ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Throws on truncated or malformed bytes rather than returning a partial request.
     */
    public static ShareRewardRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ShareRewardRequest(), data);
    }
}
