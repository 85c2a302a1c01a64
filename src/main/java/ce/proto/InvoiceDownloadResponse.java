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
 * Response pairing a nested BaseResponse with a repeated list of download URL strings, all carried
 * under field 2.
 */
public final class InvoiceDownloadResponse extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<InvoiceDownloadResponse> CREATOR = new ParcelableMessageNanoCreator<InvoiceDownloadResponse>(InvoiceDownloadResponse.class);

    private static volatile InvoiceDownloadResponse[] _emptyArray;
    public static InvoiceDownloadResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new InvoiceDownloadResponse[0]; } }
        return _emptyArray;
    }

    public app.proto.BaseResponse response;
    /**
     * Starts as a shared zero-length array rather than null. Parsing replaces it with a new,
     * longer array instead of changing it in place.
     */
    public String[] invoiceDownloadUrl;

    public InvoiceDownloadResponse() { clear(); }

    public InvoiceDownloadResponse clear() {
        response = null;
        invoiceDownloadUrl = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        // Null elements are skipped, so {"a", null, "b"} is written as two field-2 entries and
        // reads back as {"a", "b"}. Unlike the singular strings, an empty "" element is still
        // written.
        if (invoiceDownloadUrl != null) for (int i = 0; i < invoiceDownloadUrl.length; i++) { if (invoiceDownloadUrl[i] != null) output.writeString(2, invoiceDownloadUrl[i]); }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (invoiceDownloadUrl != null) for (int i = 0; i < invoiceDownloadUrl.length; i++) { if (invoiceDownloadUrl[i] != null) size += CodedOutputByteBufferNano.computeStringSize(2, invoiceDownloadUrl[i]); }
        return size;
    }

    @Override
    public InvoiceDownloadResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // A second field-1 occurrence merges into the existing BaseResponse instead of
                // replacing it.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 18: {
                    // Counts this run of consecutive tag-18 entries, including the one just read,
                    // then rewinds so the values can be read in turn.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // New entries are appended to any URLs already held. With 2 held and a run of
                    // 3, newArray has 5 slots: indexes 0 to 1 are copied and 2 to 4 are filled.
                    int i = invoiceDownloadUrl == null ? 0 : invoiceDownloadUrl.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) System.arraycopy(invoiceDownloadUrl, 0, newArray, 0, i);
                    // After each value but the last, the next tag is read off, and the count
                    // guarantees it is 18. The last value is read without consuming the tag after
                    // it, which the outer loop then reads.
                    for (; i < newArray.length - 1; i++) { newArray[i] = input.readString(); input.readTag(); }
                    newArray[i] = input.readString();
                    invoiceDownloadUrl = newArray;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static InvoiceDownloadResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new InvoiceDownloadResponse(), data);
    }
}
