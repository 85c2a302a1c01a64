// Generated from the net helper's message spec (javanano style). Field numbers are shared with stubs/server.
package live.auth;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ZegoAuthInfo extends MessageNano {
    private static volatile ZegoAuthInfo[] _emptyArray;
    public static ZegoAuthInfo[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new ZegoAuthInfo[0]; } }
        return _emptyArray;
    }

    public long appId;
    public String appSign;
    public String roomId;
    public String userId;
    public String token;

    public ZegoAuthInfo() { clear(); }

    public ZegoAuthInfo clear() {
        appId = 0L;
        appSign = "";
        roomId = "";
        userId = "";
        token = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (appId != 0L) output.writeInt64(1, appId);
        if (appSign != null && !appSign.equals("")) output.writeString(2, appSign);
        if (roomId != null && !roomId.equals("")) output.writeString(3, roomId);
        if (userId != null && !userId.equals("")) output.writeString(4, userId);
        if (token != null && !token.equals("")) output.writeString(5, token);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (appId != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, appId);
        if (appSign != null && !appSign.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, appSign);
        if (roomId != null && !roomId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, roomId);
        if (userId != null && !userId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, userId);
        if (token != null && !token.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, token);
        return size;
    }

    @Override
    public ZegoAuthInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 8: { this.appId = input.readInt64(); break; }
                case 18: { this.appSign = input.readString(); break; }
                case 26: { this.roomId = input.readString(); break; }
                case 34: { this.userId = input.readString(); break; }
                case 42: { this.token = input.readString(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static ZegoAuthInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ZegoAuthInfo(), data);
    }
}
