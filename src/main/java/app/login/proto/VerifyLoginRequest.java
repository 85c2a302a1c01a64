/*
 * Wire form of a login request in the protobuf-nano format, following the same pattern as the
 * reply. clear resets all fields to defaults, writeTo and computeSerializedSize emit only
 * non-default fields under matching tests, and mergeFrom reads them back by tag. The class does
 * not check which fields a given kind of login needs; the caller fills them before serializing.
 */
package app.login.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/** Logs in with phone + SMS code, or (token set, no code) renews a kept session. */
public final class VerifyLoginRequest extends MessageNano {
    private static volatile VerifyLoginRequest[] _emptyArray;
    public static VerifyLoginRequest[] emptyArray() {
        // Built lazily and shared; the second null check inside the lock stops two threads from
        // each making an array.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new VerifyLoginRequest[0]; } }
        return _emptyArray;
    }

    public String phone;
    public String verifyCode;
    public int loginType;
    public int cityId;
    public int clientType;
    public String token;
    public String userId;

    public VerifyLoginRequest() { clear(); }

    public VerifyLoginRequest clear() {
        phone = "";
        verifyCode = "";
        loginType = 0;
        cityId = 0;
        clientType = 0;
        token = "";
        userId = "";
        // Resets the cached size so a later size query recomputes it after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // A string goes out only when it is non-null and non-empty, so leaving token empty omits
        // field 6 entirely.
        if (phone != null && !phone.equals("")) output.writeString(1, phone);
        if (verifyCode != null && !verifyCode.equals("")) output.writeString(2, verifyCode);
        // An int field equal to 0 is omitted, so a loginType, cityId or clientType of 0 arrives as
        // an absent field and is read as 0.
        if (loginType != 0) output.writeInt32(3, loginType);
        if (cityId != 0) output.writeInt32(4, cityId);
        if (clientType != 0) output.writeInt32(5, clientType);
        if (token != null && !token.equals("")) output.writeString(6, token);
        if (userId != null && !userId.equals("")) output.writeString(7, userId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must test the same fields in the same way as writeTo; for a verifyCode of "1234" this
        // adds 6 bytes: one tag byte, one length byte and four UTF-8 bytes.
        if (phone != null && !phone.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, phone);
        if (verifyCode != null && !verifyCode.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, verifyCode);
        if (loginType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, loginType);
        if (cityId != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, cityId);
        if (clientType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, clientType);
        if (token != null && !token.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, token);
        if (userId != null && !userId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(7, userId);
        return size;
    }

    @Override
    public VerifyLoginRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // Tags 10 and 18 are fields 1 and 2 as length-delimited strings, 24, 32 and 40 are
            // fields 3 to 5 as varints, and 50 and 58 are fields 6 and 7 as strings.
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: {
                    phone = input.readString();
                    break;
                }
                case 18: {
                    verifyCode = input.readString();
                    break;
                }
                case 24: {
                    loginType = input.readInt32();
                    break;
                }
                case 32: {
                    cityId = input.readInt32();
                    break;
                }
                case 40: {
                    clientType = input.readInt32();
                    break;
                }
                case 50: {
                    token = input.readString();
                    break;
                }
                case 58: {
                    userId = input.readString();
                    break;
                }
                default:
                    // Skips fields this class does not know; it stops only at an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static VerifyLoginRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Throws on malformed bytes rather than returning a partly filled request.
        return MessageNano.mergeFrom(new VerifyLoginRequest(), data);
    }
}
