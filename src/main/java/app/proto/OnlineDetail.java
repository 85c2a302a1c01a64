// Generated from the net helper's message spec (javanano style). Field numbers are shared with stubs/server.
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/** Where the student is online (for the online-login handshake). */
public final class OnlineDetail extends MessageNano {
    private static volatile OnlineDetail[] _emptyArray;
    public static OnlineDetail[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new OnlineDetail[0]; } }
        return _emptyArray;
    }

    public String deviceType;
    public String clientVersion;
    public long loginTime;

    public OnlineDetail() { clear(); }

    public OnlineDetail clear() {
        deviceType = "";
        clientVersion = "";
        loginTime = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (deviceType != null && !deviceType.equals("")) output.writeString(1, deviceType);
        if (clientVersion != null && !clientVersion.equals("")) output.writeString(2, clientVersion);
        if (loginTime != 0L) output.writeInt64(3, loginTime);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (deviceType != null && !deviceType.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, deviceType);
        if (clientVersion != null && !clientVersion.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, clientVersion);
        if (loginTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, loginTime);
        return size;
    }

    @Override
    public OnlineDetail mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { this.deviceType = input.readString(); break; }
                case 18: { this.clientVersion = input.readString(); break; }
                case 24: { this.loginTime = input.readInt64(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static OnlineDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnlineDetail(), data);
    }
}
