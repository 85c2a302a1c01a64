// Generated from the net helper's message spec (javanano style). Field numbers are shared with stubs/server.
package live.auth;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ZbyAuthInfo extends MessageNano {
    private static volatile ZbyAuthInfo[] _emptyArray;
    public static ZbyAuthInfo[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new ZbyAuthInfo[0]; } }
        return _emptyArray;
    }

    public String appId;
    public String token;
    public String roomId;

    public ZbyAuthInfo() { clear(); }

    public ZbyAuthInfo clear() {
        appId = "";
        token = "";
        roomId = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (appId != null && !appId.equals("")) output.writeString(1, appId);
        if (token != null && !token.equals("")) output.writeString(2, token);
        if (roomId != null && !roomId.equals("")) output.writeString(3, roomId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (appId != null && !appId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, appId);
        if (token != null && !token.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, token);
        if (roomId != null && !roomId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, roomId);
        return size;
    }

    @Override
    public ZbyAuthInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { this.appId = input.readString(); break; }
                case 18: { this.token = input.readString(); break; }
                case 26: { this.roomId = input.readString(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static ZbyAuthInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ZbyAuthInfo(), data);
    }
}
