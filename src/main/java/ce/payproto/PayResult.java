// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package ce.payproto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** How to pay an order with the chosen channel (one of the channel fields is set). */
public final class PayResult extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<PayResult> CREATOR = new ParcelableMessageNanoCreator<PayResult>(PayResult.class);

    private static volatile PayResult[] _emptyArray;
    public static PayResult[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new PayResult[0]; } }
        return _emptyArray;
    }

    public app.proto.BaseResponse response;
    public String alipayUrl;
    public ce.proto.WechatPrePayInfo wechatPayInfo;
    public String unionpayToken;
    public String chinaumsParam;
    public MultiplePayInfo multiplePayInfo;

    public PayResult() { clear(); }

    public PayResult clear() {
        response = null;
        alipayUrl = "";
        wechatPayInfo = null;
        unionpayToken = "";
        chinaumsParam = "";
        multiplePayInfo = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        if (alipayUrl != null && !alipayUrl.equals("")) output.writeString(2, alipayUrl);
        if (wechatPayInfo != null) output.writeMessage(3, wechatPayInfo);
        if (unionpayToken != null && !unionpayToken.equals("")) output.writeString(4, unionpayToken);
        if (chinaumsParam != null && !chinaumsParam.equals("")) output.writeString(5, chinaumsParam);
        if (multiplePayInfo != null) output.writeMessage(6, multiplePayInfo);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (alipayUrl != null && !alipayUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, alipayUrl);
        if (wechatPayInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(3, wechatPayInfo);
        if (unionpayToken != null && !unionpayToken.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, unionpayToken);
        if (chinaumsParam != null && !chinaumsParam.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, chinaumsParam);
        if (multiplePayInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(6, multiplePayInfo);
        return size;
    }

    @Override
    public PayResult mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 18: { this.alipayUrl = input.readString(); break; }
                case 26: { if (wechatPayInfo == null) wechatPayInfo = new ce.proto.WechatPrePayInfo(); input.readMessage(wechatPayInfo); break; }
                case 34: { this.unionpayToken = input.readString(); break; }
                case 42: { this.chinaumsParam = input.readString(); break; }
                case 50: { if (multiplePayInfo == null) multiplePayInfo = new MultiplePayInfo(); input.readMessage(multiplePayInfo); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static PayResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PayResult(), data);
    }
}
