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
 * Response holding a nested BaseResponse and a repeated list of SupportBank entries, each entry
 * written as its own field-2 message.
 */
public final class SupportBankListResponse extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<SupportBankListResponse> CREATOR = new ParcelableMessageNanoCreator<SupportBankListResponse>(SupportBankListResponse.class);

    private static volatile SupportBankListResponse[] _emptyArray;
    public static SupportBankListResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new SupportBankListResponse[0]; } }
        return _emptyArray;
    }

    public app.proto.BaseResponse response;
    public SupportBank[] banks;

    public SupportBankListResponse() { clear(); }

    public SupportBankListResponse clear() {
        response = null;
        // Starts from the shared empty array of SupportBank, so callers can loop over banks
        // without a null check after clear().
        banks = SupportBank.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        // A null entry is skipped: {bank, null, bank} writes two field-2 messages and parses back
        // as a two-element array.
        if (banks != null) for (int i = 0; i < banks.length; i++) { if (banks[i] != null) output.writeMessage(2, banks[i]); }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (banks != null) for (int i = 0; i < banks.length; i++) { if (banks[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(2, banks[i]); }
        return size;
    }

    @Override
    public SupportBankListResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 18: {
                    // Counts how many tag-18 entries follow in a row, including this one, then
                    // rewinds so the loop below can read them.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = banks == null ? 0 : banks.length;
                    SupportBank[] newArray = new SupportBank[i + arrayLength];
                    // Keeps entries from earlier input and appends the new run, so parsing into a
                    // non-empty instance grows banks rather than replacing it.
                    if (i != 0) System.arraycopy(banks, 0, newArray, 0, i);
                    // Every slot gets a fresh SupportBank that readMessage fills within the
                    // entry's length. After each entry but the last, the next tag is read off; the
                    // count shows it is 18.
                    for (; i < newArray.length - 1; i++) { newArray[i] = new SupportBank(); input.readMessage(newArray[i]); input.readTag(); }
                    // The last entry is read without touching the tag that follows, leaving it for
                    // the outer loop's readTag.
                    newArray[i] = new SupportBank(); input.readMessage(newArray[i]);
                    banks = newArray;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static SupportBankListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SupportBankListResponse(), data);
    }
}
