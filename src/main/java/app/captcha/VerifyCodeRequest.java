/*
 * Protobuf nano message for the SMS code request: type as an int32 in field 1, needCaptcha in
 * field 2, and phone, token and imageCode as strings in fields 3 to 5. Each field is written only
 * when it is not at its clear() default. writeTo and computeSerializedSize test the same
 * conditions, so the measured size matches the bytes, and mergeFrom assigns fields by tag until
 * the input ends.
 */
package app.captcha;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/** Asks the server to send an SMS login code; type 1 is login. token/imageCode carry the image captcha when the server asked for one. */
public final class VerifyCodeRequest extends MessageNano {
    private static volatile VerifyCodeRequest[] _emptyArray;
    public static VerifyCodeRequest[] emptyArray() {
        // Double-checked lazy creation of one shared zero-length array under the library's lock.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new VerifyCodeRequest[0]; } }
        return _emptyArray;
    }

    public int type;
    public boolean needCaptcha;
    public String phone;
    public String token;
    public String imageCode;

    public VerifyCodeRequest() { clear(); }

    public VerifyCodeRequest clear() {
        type = 0;
        needCaptcha = false;
        phone = "";
        token = "";
        imageCode = "";
        // -1 drops any cached size, so the next size query computes it again.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // type 0 is not written, so when read back it cannot be told apart from a missing type.
        if (type != 0) output.writeInt32(1, type);
        if (needCaptcha) output.writeBool(2, needCaptcha);
        if (phone != null && !phone.equals("")) output.writeString(3, phone);
        if (token != null && !token.equals("")) output.writeString(4, token);
        if (imageCode != null && !imageCode.equals("")) output.writeString(5, imageCode);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        if (needCaptcha) size += CodedOutputByteBufferNano.computeBoolSize(2, needCaptcha);
        if (phone != null && !phone.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, phone);
        if (token != null && !token.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, token);
        if (imageCode != null && !imageCode.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, imageCode);
        return size;
    }

    @Override
    public VerifyCodeRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 8 and 16 are fields 1 and 2 as varints; 26, 34 and 42 are fields 3 to 5,
            // length-delimited. For example, field 4 gives (4 << 3) | 2 = 34.
            switch (tag) {
                case 0: return this;
                case 8: {
                    type = input.readInt32();
                    break;
                }
                case 16: {
                    needCaptcha = input.readBool();
                    break;
                }
                case 26: {
                    phone = input.readString();
                    break;
                }
                case 34: {
                    token = input.readString();
                    break;
                }
                case 42: {
                    imageCode = input.readString();
                    break;
                }
                default:
                    // Unknown fields are skipped, so extra fields from a newer sender are ignored;
                    // false from parseUnknownField ends the read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException when the bytes are not a valid message.
     */
    public static VerifyCodeRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VerifyCodeRequest(), data);
    }
}
