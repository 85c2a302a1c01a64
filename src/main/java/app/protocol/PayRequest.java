// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/** Pays an order (ApiUrl.PAY_OF_COMMON_COURSE_URL): the wallet part and the channel that pays the rest. */
public final class PayRequest extends MessageNano {

    /** the order (or combined order) to pay */
    public String velratorOrderId;
    /** the pay order type */
    public int orderType;
    /** the chosen channel (PayTypeInfo.payType), 2 when the wallet pays it all */
    public int payType;
    /** what the wallet balance pays */
    public double walletPayAmount;
    /** what the channel pays */
    public double extraPayAmount;
    /** the sub-order of a payment in several parts, "" for none */
    public String multiplePaySubOrderId;
    /** the chosen installment plan, 0 for none */
    public long installmentConfigId;

    /**
     * The constructor goes through clear(), so a new request starts with every field at its
     * default: empty strings and zero numbers, which are the values writeTo leaves out.
     */
    public PayRequest() { clear(); }

    public PayRequest clear() {
        velratorOrderId = "";
        orderType = 0;
        payType = 0;
        walletPayAmount = 0D;
        extraPayAmount = 0D;
        multiplePaySubOrderId = "";
        installmentConfigId = 0L;
        // A cachedSize of -1 marks the size as not yet computed, so the next getSerializedSize()
        // calls computeSerializedSize() again instead of reusing a stale value.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // A field equal to its default (a null or "" string, or a zero number) is not written, so
        // the reader sees it as unset. An unset payType or installmentConfigId of 0 therefore
        // never reaches the wire.
        if (velratorOrderId != null && !velratorOrderId.equals("")) output.writeString(1, velratorOrderId);
        if (orderType != 0) output.writeInt32(2, orderType);
        if (payType != 0) output.writeInt32(3, payType);
        // A wallet amount of 0.0, or -0.0, which compares equal to 0D, is skipped, so a payment
        // made wholly through the channel carries only extraPayAmount.
        if (walletPayAmount != 0D) output.writeDouble(4, walletPayAmount);
        if (extraPayAmount != 0D) output.writeDouble(5, extraPayAmount);
        if (multiplePaySubOrderId != null && !multiplePaySubOrderId.equals("")) output.writeString(6, multiplePaySubOrderId);
        if (installmentConfigId != 0L) output.writeInt64(7, installmentConfigId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // This must test the same conditions as writeTo, field by field. Otherwise the size
        // reported for the message differs from the bytes actually written.
        int size = super.computeSerializedSize();
        if (velratorOrderId != null && !velratorOrderId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, velratorOrderId);
        if (orderType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, orderType);
        if (payType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, payType);
        if (walletPayAmount != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(4, walletPayAmount);
        if (extraPayAmount != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(5, extraPayAmount);
        if (multiplePaySubOrderId != null && !multiplePaySubOrderId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, multiplePaySubOrderId);
        if (installmentConfigId != 0L) size += CodedOutputByteBufferNano.computeInt64Size(7, installmentConfigId);
        return size;
    }

    @Override
    public PayRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // Each tag is (field number << 3) | wire type: 33 is 4 << 3 | 1, a 64-bit double for
            // walletPayAmount, and 56 is 7 << 3 | 0, a varint for installmentConfigId.
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input has ended, so the message is complete as merged so far.
                case 0: return this;
                case 10: { this.velratorOrderId = input.readString(); break; }
                case 16: { this.orderType = input.readInt32(); break; }
                case 24: { this.payType = input.readInt32(); break; }
                case 33: { this.walletPayAmount = input.readDouble(); break; }
                case 41: { this.extraPayAmount = input.readDouble(); break; }
                case 50: { this.multiplePaySubOrderId = input.readString(); break; }
                case 56: { this.installmentConfigId = input.readInt64(); break; }
                default:
                    // Unknown fields are skipped so newer senders stay readable. A false return
                    // (an end-group tag) ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }
}
