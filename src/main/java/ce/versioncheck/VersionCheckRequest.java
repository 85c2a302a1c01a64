// Javanano-style message of the app's version check; field numbers are shared with stubs/server.
package ce.versioncheck;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/** What the app tells the server about itself when it asks for a newer version. */
public final class VersionCheckRequest extends MessageNano {

    /**
     * Field 1; 0 is its default and is never written, so 0 and absent read back the same.
     */
    public int versionCode;
    public String versionName;
    public String channel;
    public String platform;

    public VersionCheckRequest() {
        clear();
    }

    public VersionCheckRequest clear() {
        versionCode = 0;
        versionName = "";
        channel = "";
        platform = "";
        // -1 marks the cached size as stale, so MessageNano's getCachedSize computes it again.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (versionCode != 0) output.writeInt32(1, versionCode);
        // Null strings are skipped just like empty ones, so null and empty send the same bytes:
        // none.
        if (versionName != null && !versionName.isEmpty()) output.writeString(2, versionName);
        if (channel != null && !channel.isEmpty()) output.writeString(3, channel);
        if (platform != null && !platform.isEmpty()) output.writeString(4, platform);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // The conditions must stay the same as in writeTo, or the size reported for this message
        // will not match the bytes written.
        int size = super.computeSerializedSize();
        if (versionCode != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, versionCode);
        if (versionName != null && !versionName.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, versionName);
        if (channel != null && !channel.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(3, channel);
        if (platform != null && !platform.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(4, platform);
        return size;
    }

    @Override
    public VersionCheckRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // A tag is field number × 8 + wire type: 8 is field 1 as varint (1×8+0), 18 is field 2
            // length-delimited (2×8+2), then 26 and 34 follow; 0 means end of input.
            switch (tag) {
                case 0: return this;
                case 8: versionCode = input.readInt32(); break;
                case 18: versionName = input.readString(); break;
                case 26: channel = input.readString(); break;
                case 34: platform = input.readString(); break;
                default:
                    // Unknown fields are skipped; parseUnknownField returns false on an end-group
                    // tag, and parsing then stops with what was read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Malformed bytes throw InvalidProtocolBufferNanoException; empty data gives all defaults.
     */
    public static VersionCheckRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VersionCheckRequest(), data);
    }
}
