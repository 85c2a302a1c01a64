// Generated from the net helper's message spec (javanano style). Field numbers are shared with stubs/server.
package live.auth;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class AgoraAuthInfo extends MessageNano {
    private static volatile AgoraAuthInfo[] _emptyArray;
    public static AgoraAuthInfo[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new AgoraAuthInfo[0]; } }
        return _emptyArray;
    }

    public String appId;
    public String channel;
    public String token;
    public long uid;
    public String appKey;
    public String appSecret;

    public AgoraAuthInfo() { clear(); }

    public AgoraAuthInfo clear() {
        appId = "";
        channel = "";
        token = "";
        uid = 0L;
        appKey = "";
        appSecret = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (appId != null && !appId.equals("")) output.writeString(1, appId);
        if (channel != null && !channel.equals("")) output.writeString(2, channel);
        if (token != null && !token.equals("")) output.writeString(3, token);
        if (uid != 0L) output.writeInt64(4, uid);
        if (appKey != null && !appKey.equals("")) output.writeString(5, appKey);
        if (appSecret != null && !appSecret.equals("")) output.writeString(6, appSecret);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (appId != null && !appId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, appId);
        if (channel != null && !channel.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, channel);
        if (token != null && !token.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, token);
        if (uid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(4, uid);
        if (appKey != null && !appKey.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, appKey);
        if (appSecret != null && !appSecret.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, appSecret);
        return size;
    }

    @Override
    public AgoraAuthInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { this.appId = input.readString(); break; }
                case 18: { this.channel = input.readString(); break; }
                case 26: { this.token = input.readString(); break; }
                case 32: { this.uid = input.readInt64(); break; }
                case 42: { this.appKey = input.readString(); break; }
                case 50: { this.appSecret = input.readString(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static AgoraAuthInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AgoraAuthInfo(), data);
    }
}
