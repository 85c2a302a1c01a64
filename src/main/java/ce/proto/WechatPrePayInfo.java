// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package ce.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** WeChat Pay's prepay parameters. */
public final class WechatPrePayInfo extends ParcelableMessageNano {
    /**
     * Lets the message travel inside an Android Parcel by way of its serialized bytes.
     */
    public static final android.os.Parcelable.Creator<WechatPrePayInfo> CREATOR = new ParcelableMessageNanoCreator<WechatPrePayInfo>(WechatPrePayInfo.class);

    private static volatile WechatPrePayInfo[] _emptyArray;
    /**
     * Same lazy, double-checked creation of one shared empty array as the other messages use.
     */
    public static WechatPrePayInfo[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new WechatPrePayInfo[0]; } }
        return _emptyArray;
    }

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    public WechatPrePayInfo() { clear(); }

    public WechatPrePayInfo clear() {
        // Empty strings are the defaults that writeTo leaves out, so a freshly cleared message
        // serializes to zero bytes of its own fields.
        appId = "";
        partnerId = "";
        prepayId = "";
        nonceStr = "";
        timeStamp = "";
        packageValue = "";
        sign = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Null and empty strings are both left off the wire; after a round trip either one reads
        // back as "", so an unset field cannot be told apart from an empty one.
        if (appId != null && !appId.equals("")) output.writeString(1, appId);
        if (partnerId != null && !partnerId.equals("")) output.writeString(2, partnerId);
        if (prepayId != null && !prepayId.equals("")) output.writeString(3, prepayId);
        if (nonceStr != null && !nonceStr.equals("")) output.writeString(4, nonceStr);
        if (timeStamp != null && !timeStamp.equals("")) output.writeString(5, timeStamp);
        if (packageValue != null && !packageValue.equals("")) output.writeString(6, packageValue);
        if (sign != null && !sign.equals("")) output.writeString(7, sign);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each condition here has to match writeTo exactly, since this total is what sizes the
        // output, and a mismatch would make the written bytes disagree with the computed size.
        int size = super.computeSerializedSize();
        if (appId != null && !appId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, appId);
        if (partnerId != null && !partnerId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, partnerId);
        if (prepayId != null && !prepayId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, prepayId);
        if (nonceStr != null && !nonceStr.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, nonceStr);
        if (timeStamp != null && !timeStamp.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, timeStamp);
        if (packageValue != null && !packageValue.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, packageValue);
        if (sign != null && !sign.equals("")) size += CodedOutputByteBufferNano.computeStringSize(7, sign);
        return size;
    }

    @Override
    public WechatPrePayInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Each tag is the field number shifted left by three, OR'd with wire type 2; for
                // example, field 7 gives 7 << 3 | 2 = 58. When a field repeats, the later value
                // overwrites the earlier one.
                case 10: { this.appId = input.readString(); break; }
                case 18: { this.partnerId = input.readString(); break; }
                case 26: { this.prepayId = input.readString(); break; }
                case 34: { this.nonceStr = input.readString(); break; }
                case 42: { this.timeStamp = input.readString(); break; }
                case 50: { this.packageValue = input.readString(); break; }
                case 58: { this.sign = input.readString(); break; }
                default:
                    // Any field number outside 1 to 7 is skipped rather than rejected, which lets
                    // newer senders add fields; an end-group tag stops the parse.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Decodes a whole byte array into a fresh, cleared message, throwing on malformed input
     * instead of returning a partially filled one.
     */
    public static WechatPrePayInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new WechatPrePayInfo(), data);
    }
}
