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

/**
 * Result message holding two nested messages and two URL strings. Nested messages start null and
 * strings start empty, and writeTo omits both kinds while they are unset.
 */
public final class PreApplyResult extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<PreApplyResult> CREATOR = new ParcelableMessageNanoCreator<PreApplyResult>(PreApplyResult.class);

    private static volatile PreApplyResult[] _emptyArray;
    public static PreApplyResult[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new PreApplyResult[0]; } }
        return _emptyArray;
    }

    public app.proto.BaseResponse response;
    public InvoiceData invoiceData;
    public String payTemplateUrl;
    public String templateImageUrl;

    public PreApplyResult() { clear(); }

    /**
     * Clearing drops the nested messages by reference rather than clearing them, so an instance
     * handed out earlier keeps its contents.
     */
    public PreApplyResult clear() {
        response = null;
        invoiceData = null;
        payTemplateUrl = "";
        templateImageUrl = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Nested messages are written length-delimited, with their own size ahead of their bytes.
        if (response != null) output.writeMessage(1, response);
        if (invoiceData != null) output.writeMessage(2, invoiceData);
        // An empty URL is left out, so "" and an absent field read back the same.
        if (payTemplateUrl != null && !payTemplateUrl.equals("")) output.writeString(3, payTemplateUrl);
        if (templateImageUrl != null && !templateImageUrl.equals("")) output.writeString(4, templateImageUrl);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        // Each nested message counts its tag, its length prefix and its own serialized size.
        if (invoiceData != null) size += CodedOutputByteBufferNano.computeMessageSize(2, invoiceData);
        if (payTemplateUrl != null && !payTemplateUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, payTemplateUrl);
        if (templateImageUrl != null && !templateImageUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, templateImageUrl);
        return size;
    }

    @Override
    public PreApplyResult mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // If field 1 shows up again, the later bytes merge into the BaseResponse already
                // built rather than replacing it.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                // Tag 18 is field 2 as a length-delimited message. readMessage limits reading to
                // that length while InvoiceData parses.
                case 18: { if (invoiceData == null) invoiceData = new InvoiceData(); input.readMessage(invoiceData); break; }
                // Tags 26 and 34 are fields 3 and 4, both length-delimited strings. The last
                // occurrence wins.
                case 26: { this.payTemplateUrl = input.readString(); break; }
                case 34: { this.templateImageUrl = input.readString(); break; }
                default:
                    // Unknown fields are skipped and not kept, so re-serializing this message
                    // loses them.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static PreApplyResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PreApplyResult(), data);
    }
}
