/*
 * Protobuf nano message for the image captcha reply: a nested BaseResponse in field 1, then token
 * and imageUrl as strings in fields 2 and 3. Serialization leaves out a null response and empty
 * strings, and computeSerializedSize mirrors writeTo field by field. mergeFrom fills fields from
 * their tags, and parseFrom decodes a byte array into a new instance.
 */
package app.captcha;

import app.proto.BaseResponse;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/** token identifies the captcha; an empty imageUrl means no image captcha is needed. */
public final class ImageCaptchaResponse extends MessageNano {
    private static volatile ImageCaptchaResponse[] _emptyArray;
    public static ImageCaptchaResponse[] emptyArray() {
        // Lazily creates one shared zero-length array under the library's lock.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new ImageCaptchaResponse[0]; } }
        return _emptyArray;
    }

    public BaseResponse response;
    public String token;
    public String imageUrl;

    public ImageCaptchaResponse() { clear(); }

    public ImageCaptchaResponse clear() {
        // response starts null and stays null when the reply has no field 1, so readers must check
        // it before use.
        response = null;
        token = "";
        imageUrl = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        if (token != null && !token.equals("")) output.writeString(2, token);
        if (imageUrl != null && !imageUrl.equals("")) output.writeString(3, imageUrl);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (token != null && !token.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, token);
        if (imageUrl != null && !imageUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, imageUrl);
        return size;
    }

    @Override
    public ImageCaptchaResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 10, 18 and 26 are fields 1 to 3 with wire type 2. Any other tag is skipped by
            // parseUnknownField, which returns false on an end-group tag and so stops the read.
            switch (tag) {
                case 0: return this;
                case 10: {
                    // A second field 1 merges into the same BaseResponse instead of replacing it,
                    // following protobuf merge rules.
                    if (response == null) response = new BaseResponse();
                    input.readMessage(response);
                    break;
                }
                case 18: {
                    token = input.readString();
                    break;
                }
                case 26: {
                    imageUrl = input.readString();
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static ImageCaptchaResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImageCaptchaResponse(), data);
    }
}
