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
 * Payout channel description: an int32 type, a name and an arrival tip. Strings are written only
 * when non-null and non-empty; the type is written only when non-zero.
 */
public final class ChannelInfo extends ParcelableMessageNano {
    /**
     * Android Parcelable creator for carrying a channel in a Parcel.
     */
    public static final android.os.Parcelable.Creator<ChannelInfo> CREATOR = new ParcelableMessageNanoCreator<ChannelInfo>(ChannelInfo.class);

    private static volatile ChannelInfo[] _emptyArray;
    /**
     * Lazily created shared empty array for repeated ChannelInfo fields.
     */
    public static ChannelInfo[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new ChannelInfo[0]; } }
        return _emptyArray;
    }

    public int channelType;
    public String channelName;
    public String arrivalTip;

    public ChannelInfo() { clear(); }

    /**
     * Resets the type to 0 and both strings to "", and marks the cached size stale with -1.
     */
    public ChannelInfo clear() {
        channelType = 0;
        channelName = "";
        arrivalTip = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // A channelType of 0 is not written and cannot be told apart from an unset type after
        // parsing.
        if (channelType != 0) output.writeInt32(1, channelType);
        if (channelName != null && !channelName.equals("")) output.writeString(2, channelName);
        // A null or empty tip is left out and reads back as "".
        if (arrivalTip != null && !arrivalTip.equals("")) output.writeString(3, arrivalTip);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must mirror writeTo; for example, a 3-byte ASCII name costs 1 tag byte, 1 length byte
        // and 3 data bytes, which is 5.
        int size = super.computeSerializedSize();
        if (channelType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, channelType);
        if (channelName != null && !channelName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, channelName);
        if (arrivalTip != null && !arrivalTip.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, arrivalTip);
        return size;
    }

    @Override
    public ChannelInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // 8 is field 1 varint; 18 and 26 are fields 2 and 3 as length-delimited strings; a
                // repeated tag overwrites the earlier value.
                case 8: { this.channelType = input.readInt32(); break; }
                case 18: { this.channelName = input.readString(); break; }
                case 26: { this.arrivalTip = input.readString(); break; }
                default:
                    // Unknown fields are skipped and dropped; an end-group tag stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Builds a new ChannelInfo from the bytes; throws InvalidProtocolBufferNanoException on
     * malformed input.
     */
    public static ChannelInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ChannelInfo(), data);
    }
}
