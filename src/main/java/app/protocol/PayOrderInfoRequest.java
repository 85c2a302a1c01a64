// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/** Asks what an order needs paid and how it may be paid (ApiUrl.PAY_SUMMARY_FOR_ORDER). */
public final class PayOrderInfoRequest extends MessageNano {

    /** the order to pay */
    public String velratorOrderId;
    /** the pay order type the pay page was opened with */
    public int orderType;

    public PayOrderInfoRequest() { clear(); }

    public PayOrderInfoRequest clear() {
        velratorOrderId = "";
        orderType = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (velratorOrderId != null && !velratorOrderId.equals("")) output.writeString(1, velratorOrderId);
        if (orderType != 0) output.writeInt32(2, orderType);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (velratorOrderId != null && !velratorOrderId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, velratorOrderId);
        if (orderType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, orderType);
        return size;
    }

    @Override
    public PayOrderInfoRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { this.velratorOrderId = input.readString(); break; }
                case 16: { this.orderType = input.readInt32(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }
}
