/*
 * Protobuf nano message for the image captcha request, carrying phone, isRefresh and needCaptcha
 * as fields 1 to 3. writeTo and computeSerializedSize skip the same default-valued fields, so the
 * measured size matches the bytes written. mergeFrom reads fields back by tag until the input
 * ends, and parseFrom runs it on a freshly cleared instance.
 */
package app.captcha;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/** Asks whether the phone needs an image captcha before an SMS code, and for a fresh one when isRefresh. */
public final class ImageCaptchaRequest extends MessageNano {
    private static volatile ImageCaptchaRequest[] _emptyArray;
    /**
     * Hands out one shared zero-length array, created once under the library's lazy-init lock; the
     * volatile field lets the double check see only a finished array.
     */
    public static ImageCaptchaRequest[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new ImageCaptchaRequest[0]; } }
        return _emptyArray;
    }

    public String phone;
    public boolean isRefresh;
    public boolean needCaptcha;

    public ImageCaptchaRequest() { clear(); }

    public ImageCaptchaRequest clear() {
        phone = "";
        isRefresh = false;
        needCaptcha = false;
        // -1 marks the cached serialized size as unknown, so the library measures the message
        // again after the fields change.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // An empty phone or a false flag is not written, and the reader then keeps the same value
        // clear() gave it.
        if (phone != null && !phone.equals("")) output.writeString(1, phone);
        if (isRefresh) output.writeBool(2, isRefresh);
        if (needCaptcha) output.writeBool(3, needCaptcha);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (phone != null && !phone.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, phone);
        if (isRefresh) size += CodedOutputByteBufferNano.computeBoolSize(2, isRefresh);
        if (needCaptcha) size += CodedOutputByteBufferNano.computeBoolSize(3, needCaptcha);
        return size;
    }

    @Override
    public ImageCaptchaRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // A tag is the field number times 8 plus the wire type. So 10 is field 1 as a
            // length-delimited string, 16 and 24 are fields 2 and 3 as varints, and 0 means the
            // input ended.
            switch (tag) {
                case 0: return this;
                case 10: {
                    phone = input.readString();
                    break;
                }
                case 16: {
                    isRefresh = input.readBool();
                    break;
                }
                case 24: {
                    needCaptcha = input.readBool();
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static ImageCaptchaRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImageCaptchaRequest(), data);
    }
}
