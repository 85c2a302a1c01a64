// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package ce.request;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** Asks the service team for help with a lesson. */
public final class HelpRequest extends ParcelableMessageNano {
    /**
     * Lets the request travel in a Parcel; the creator rebuilds it from its class.
     */
    public static final android.os.Parcelable.Creator<HelpRequest> CREATOR = new ParcelableMessageNanoCreator<HelpRequest>(HelpRequest.class);

    private static volatile HelpRequest[] _emptyArray;
    public static HelpRequest[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new HelpRequest[0]; } }
        return _emptyArray;
    }

    public String orderCourseId;
    public int helpType;
    /**
     * Repeated field 3, one record per item; never null after clear.
     */
    public HelpItem[] helpItems;
    public String phoneNumber;

    public HelpRequest() { clear(); }

    public HelpRequest clear() {
        orderCourseId = "";
        helpType = 0;
        // Starts from the shared zero-length array, so no array is allocated until items are read
        // or set.
        helpItems = HelpItem.emptyArray();
        phoneNumber = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (orderCourseId != null && !orderCourseId.equals("")) output.writeString(1, orderCourseId);
        if (helpType != 0) output.writeInt32(2, helpType);
        // Each non-null item is written as its own field-3 record in array order; null entries are
        // skipped.
        if (helpItems != null) for (int i = 0; i < helpItems.length; i++) { if (helpItems[i] != null) output.writeMessage(3, helpItems[i]); }
        if (phoneNumber != null && !phoneNumber.equals("")) output.writeString(4, phoneNumber);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (orderCourseId != null && !orderCourseId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, orderCourseId);
        if (helpType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, helpType);
        // Skips the same null entries as writeTo, so the size matches the bytes written.
        if (helpItems != null) for (int i = 0; i < helpItems.length; i++) { if (helpItems[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(3, helpItems[i]); }
        if (phoneNumber != null && !phoneNumber.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, phoneNumber);
        return size;
    }

    @Override
    public HelpRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { this.orderCourseId = input.readString(); break; }
                // Tag 16 is field 2 as a varint.
                case 16: { this.helpType = input.readInt32(); break; }
                case 26: {
                    // Counts the run of consecutive records with tag 26 starting here and rewinds,
                    // so the array grows once per run instead of once per item.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    // Items from an earlier run are kept, and new ones are appended after them.
                    int i = helpItems == null ? 0 : helpItems.length;
                    HelpItem[] newArray = new HelpItem[i + arrayLength];
                    if (i != 0) System.arraycopy(helpItems, 0, newArray, 0, i);
                    // Reads all but the last item of the run, consuming the next tag (known to be
                    // 26) after each one. With 1 existing item and a run of 3, the array has 4
                    // slots, slot 0 is copied, slots 1 and 2 are filled here, and slot 3 after the
                    // loop.
                    for (; i < newArray.length - 1; i++) { newArray[i] = new HelpItem(); input.readMessage(newArray[i]); input.readTag(); }
                    // The last item is read without consuming the tag after it, so the outer loop
                    // reads that tag.
                    newArray[i] = new HelpItem(); input.readMessage(newArray[i]);
                    helpItems = newArray;
                    break;
                }
                // Tag 34 is field 4 as a length-delimited string.
                case 34: { this.phoneNumber = input.readString(); break; }
                default:
                    // Unknown fields are skipped; an end-group tag returns the message read so
                    // far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Merges the bytes into a fresh request; bad input throws InvalidProtocolBufferNanoException.
     */
    public static HelpRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HelpRequest(), data);
    }
}
