/*
 * Serializes and parses the registration reply: a nested BaseResponse, the new user's id, token,
 * session id and refresh token, and an integer user type. clear resets every field to its default.
 * writeTo and computeSerializedSize skip the same default-valued fields, so the computed size
 * matches the bytes written. mergeFrom reads tagged fields until the input ends and skips any it
 * does not know.
 */
package app.account;

import app.proto.BaseResponse;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/** The session of the newly registered parent. */
public final class RegisterResponse extends MessageNano {
    private static volatile RegisterResponse[] _emptyArray;
    public static RegisterResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new RegisterResponse[0]; } }
        return _emptyArray;
    }

    public BaseResponse response;
    public String userId;
    public String token;
    public String sessionId;
    public String refreshToken;
    public int userType;

    public RegisterResponse() { clear(); }

    public RegisterResponse clear() {
        response = null;
        userId = "";
        token = "";
        sessionId = "";
        refreshToken = "";
        userType = 0;
        // -1 marks the size as not computed, so the next size request recomputes it rather than
        // using a value from before clear.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // The nested response goes out as a length-delimited message under field 1; when null,
        // nothing is written.
        if (response != null) output.writeMessage(1, response);
        if (userId != null && !userId.equals("")) output.writeString(2, userId);
        if (token != null && !token.equals("")) output.writeString(3, token);
        if (sessionId != null && !sessionId.equals("")) output.writeString(4, sessionId);
        if (refreshToken != null && !refreshToken.equals("")) output.writeString(5, refreshToken);
        // A userType of 0 is the default and is left off the wire, so a reader cannot tell 0 from
        // absent.
        if (userType != 0) output.writeInt32(6, userType);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each check mirrors writeTo; a mismatch would give a wrong length prefix wherever this
        // message is nested.
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (userId != null && !userId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, userId);
        if (token != null && !token.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, token);
        if (sessionId != null && !sessionId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, sessionId);
        if (refreshToken != null && !refreshToken.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, refreshToken);
        if (userType != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, userType);
        return size;
    }

    @Override
    public RegisterResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        // Tags combine field number and wire type: 10 is field 1 length-delimited, and 48 is field
        // 6 as a varint (6 << 3 | 0).
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: {
                    // A second field 1 merges into the existing response rather than replacing it.
                    if (response == null) response = new BaseResponse();
                    input.readMessage(response);
                    break;
                }
                case 18: {
                    userId = input.readString();
                    break;
                }
                case 26: {
                    token = input.readString();
                    break;
                }
                case 34: {
                    sessionId = input.readString();
                    break;
                }
                case 42: {
                    refreshToken = input.readString();
                    break;
                }
                case 48: {
                    userType = input.readInt32();
                    break;
                }
                default:
                    // A false return means an end-group tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static RegisterResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RegisterResponse(), data);
    }
}
