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

/** An order's invoice: what is printed and where it goes. */
public final class InvoiceData extends ParcelableMessageNano {
    /**
     * Creator for passing the invoice through a Parcel.
     */
    public static final android.os.Parcelable.Creator<InvoiceData> CREATOR = new ParcelableMessageNanoCreator<InvoiceData>(InvoiceData.class);

    private static volatile InvoiceData[] _emptyArray;
    public static InvoiceData[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new InvoiceData[0]; } }
        return _emptyArray;
    }

    public int invoiceType;
    public int electronicType;
    public String content;
    public double price;
    public String title;
    /**
     * Each has-flag is a separate bool field (6, 8, 10) next to its string, so the flag and the
     * text are set and read independently.
     */
    public boolean hasTitle;
    public String taxNo;
    public boolean hasTaxNo;
    public String mail;
    public boolean hasMail;
    /**
     * Repeated field 11; clear sets it to a shared empty array, not null.
     */
    public ce.model.ImageItem[] images;

    public InvoiceData() { clear(); }

    public InvoiceData clear() {
        invoiceType = 0;
        electronicType = 0;
        content = "";
        price = 0D;
        title = "";
        hasTitle = false;
        taxNo = "";
        hasTaxNo = false;
        mail = "";
        hasMail = false;
        // The shared empty array keeps images non-null after a clear.
        images = ce.model.ImageItem.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (invoiceType != 0) output.writeInt32(1, invoiceType);
        if (electronicType != 0) output.writeInt32(2, electronicType);
        if (content != null && !content.equals("")) output.writeString(3, content);
        // Skipped when the price is zero; -0.0 compares equal to 0D, so it is skipped too.
        if (price != 0D) output.writeDouble(4, price);
        if (title != null && !title.equals("")) output.writeString(5, title);
        if (hasTitle) output.writeBool(6, hasTitle);
        if (taxNo != null && !taxNo.equals("")) output.writeString(7, taxNo);
        if (hasTaxNo) output.writeBool(8, hasTaxNo);
        if (mail != null && !mail.equals("")) output.writeString(9, mail);
        if (hasMail) output.writeBool(10, hasMail);
        // Each non-null image becomes its own field 11 entry; null entries are dropped without
        // error.
        if (images != null) for (int i = 0; i < images.length; i++) { if (images[i] != null) output.writeMessage(11, images[i]); }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (invoiceType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, invoiceType);
        if (electronicType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, electronicType);
        if (content != null && !content.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, content);
        if (price != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(4, price);
        if (title != null && !title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, title);
        if (hasTitle) size += CodedOutputByteBufferNano.computeBoolSize(6, hasTitle);
        if (taxNo != null && !taxNo.equals("")) size += CodedOutputByteBufferNano.computeStringSize(7, taxNo);
        if (hasTaxNo) size += CodedOutputByteBufferNano.computeBoolSize(8, hasTaxNo);
        if (mail != null && !mail.equals("")) size += CodedOutputByteBufferNano.computeStringSize(9, mail);
        if (hasMail) size += CodedOutputByteBufferNano.computeBoolSize(10, hasMail);
        // Counts every non-null image with its own tag and length, matching the loop in writeTo.
        if (images != null) for (int i = 0; i < images.length; i++) { if (images[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(11, images[i]); }
        return size;
    }

    @Override
    public InvoiceData mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 8: { this.invoiceType = input.readInt32(); break; }
                case 16: { this.electronicType = input.readInt32(); break; }
                case 26: { this.content = input.readString(); break; }
                // 33 is field 4 with 64-bit wire type 1 (4 * 8 + 1), the encoding for a double.
                case 33: { this.price = input.readDouble(); break; }
                case 42: { this.title = input.readString(); break; }
                case 48: { this.hasTitle = input.readBool(); break; }
                case 58: { this.taxNo = input.readString(); break; }
                case 64: { this.hasTaxNo = input.readBool(); break; }
                case 74: { this.mail = input.readString(); break; }
                case 80: { this.hasMail = input.readBool(); break; }
                // 90 is field 11 with length-delimited wire type 2.
                case 90: {
                    // Counts how many field 11 entries follow in a row, starting from the one
                    // whose tag was just read.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                    // New images are appended after any already read; e.g. 2 existing and 3
                    // incoming give an array of 5, filled at indices 2, 3 and 4.
                    int i = images == null ? 0 : images.length;
                    ce.model.ImageItem[] newArray = new ce.model.ImageItem[i + arrayLength];
                    if (i != 0) System.arraycopy(images, 0, newArray, 0, i);
                    // Every entry but the last consumes the next tag here, because the run is
                    // known to continue with another field 11.
                    for (; i < newArray.length - 1; i++) { newArray[i] = new ce.model.ImageItem(); input.readMessage(newArray[i]); input.readTag(); }
                    // The last entry does not read a tag, leaving the next tag to the loop's own
                    // readTag.
                    newArray[i] = new ce.model.ImageItem(); input.readMessage(newArray[i]);
                    images = newArray;
                    break;
                }
                default:
                    // Unknown fields are skipped; an end-group tag ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException on malformed bytes.
     */
    public static InvoiceData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new InvoiceData(), data);
    }
}
