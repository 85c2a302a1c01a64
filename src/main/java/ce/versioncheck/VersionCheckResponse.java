// Javanano-style message of the app's version check; field numbers are shared with stubs/server.
package ce.versioncheck;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import app.proto.BaseResponse;

/**
 * The newest version the server offers: its code and name, what is new (desc), where to get the
 * APK, the APK's MD5, and how pressing the upgrade is (1 optional, 2 recommended, 3 forced).
 */
public final class VersionCheckResponse extends MessageNano {

    /**
     * Field 1, a nested message; it stays null when the answer had none, so readers must check it
     * before use.
     */
    public BaseResponse response;
    public int versionCode;
    public String versionName;
    public String desc;
    public String downloadUrl;
    /**
     * Field 6; it is 0 when the server sent none, which is outside the levels 1 to 3 named in the
     * class comment.
     */
    public int upgradeLevel;
    public String md5;

    public VersionCheckResponse() {
        clear();
    }

    public VersionCheckResponse clear() {
        // The reference is dropped, not cleared in place, so a BaseResponse taken out earlier
        // keeps its data.
        response = null;
        versionCode = 0;
        versionName = "";
        desc = "";
        downloadUrl = "";
        upgradeLevel = 0;
        md5 = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // writeMessage puts the nested message's length before its bytes; a present but empty
        // BaseResponse is still written, unlike empty strings.
        if (response != null) output.writeMessage(1, response);
        if (versionCode != 0) output.writeInt32(2, versionCode);
        if (versionName != null && !versionName.isEmpty()) output.writeString(3, versionName);
        if (desc != null && !desc.isEmpty()) output.writeString(4, desc);
        if (downloadUrl != null && !downloadUrl.isEmpty()) output.writeString(5, downloadUrl);
        if (upgradeLevel != 0) output.writeInt32(6, upgradeLevel);
        if (md5 != null && !md5.isEmpty()) output.writeString(7, md5);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // computeMessageSize counts the tag and the length prefix of the nested message; every
        // condition here mirrors the matching one in writeTo.
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (versionCode != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, versionCode);
        if (versionName != null && !versionName.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(3, versionName);
        if (desc != null && !desc.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(4, desc);
        if (downloadUrl != null && !downloadUrl.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(5, downloadUrl);
        if (upgradeLevel != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, upgradeLevel);
        if (md5 != null && !md5.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(7, md5);
        return size;
    }

    @Override
    public VersionCheckResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 is field 1 length-delimited (1×8+2); tags 16 and 48 are the varints of
                // fields 2 and 6 (2×8+0, 6×8+0).
                case 10:
                    // A second field 1 in the input merges into the same BaseResponse instead of
                    // replacing it, and mergeFrom on an object already used merges into its old
                    // response too.
                    if (response == null) response = new BaseResponse();
                    input.readMessage(response);
                    break;
                case 16: versionCode = input.readInt32(); break;
                case 26: versionName = input.readString(); break;
                case 34: desc = input.readString(); break;
                case 42: downloadUrl = input.readString(); break;
                case 48: upgradeLevel = input.readInt32(); break;
                case 58: md5 = input.readString(); break;
                default:
                    // Unknown tags are skipped; an end-group tag ends parsing early and returns
                    // what was read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Malformed input throws InvalidProtocolBufferNanoException; empty data gives all defaults
     * with response left null.
     */
    public static VersionCheckResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VersionCheckResponse(), data);
    }
}
