// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package ce.checkresult;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** What blocks an order's payment: each flag one check. */
public final class CheckResultItem extends ParcelableMessageNano {
    /**
     * Lets the item travel in a Parcel or Bundle as its protobuf bytes, rebuilt through the
     * class's no-argument constructor.
     */
    public static final android.os.Parcelable.Creator<CheckResultItem> CREATOR = new ParcelableMessageNanoCreator<CheckResultItem>(CheckResultItem.class);

    /**
     * Shared zero-length array, created lazily under the library's lock with a double check;
     * volatile makes the finished array visible to every thread.
     */
    private static volatile CheckResultItem[] _emptyArray;
    public static CheckResultItem[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new CheckResultItem[0]; } }
        return _emptyArray;
    }

    /**
     * Field numbers 1 to 8 follow this declaration order, and every flag defaults to false.
     */
    public boolean checked;
    public boolean updated;
    public boolean forced;
    public boolean ignored;
    public boolean limitCertification;
    public boolean limitGender;
    public boolean needSelectSex;
    public boolean needOfflineProtocol;

    /**
     * Starts with every flag false and the size not yet computed.
     */
    public CheckResultItem() { clear(); }

    public CheckResultItem clear() {
        checked = false;
        updated = false;
        forced = false;
        ignored = false;
        limitCertification = false;
        limitGender = false;
        needSelectSex = false;
        needOfflineProtocol = false;
        // -1 marks the size as stale, so the next size request recomputes it after the fields
        // changed.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Only true flags are written; a false flag leaves no bytes, and a reader then keeps its
        // default of false.
        if (checked) output.writeBool(1, checked);
        if (updated) output.writeBool(2, updated);
        if (forced) output.writeBool(3, forced);
        if (ignored) output.writeBool(4, ignored);
        if (limitCertification) output.writeBool(5, limitCertification);
        if (limitGender) output.writeBool(6, limitGender);
        if (needSelectSex) output.writeBool(7, needSelectSex);
        if (needOfflineProtocol) output.writeBool(8, needOfflineProtocol);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each true flag costs a one-byte tag plus one value byte, since these field numbers are
        // all below 16: three true flags give 6 bytes.
        if (checked) size += CodedOutputByteBufferNano.computeBoolSize(1, checked);
        if (updated) size += CodedOutputByteBufferNano.computeBoolSize(2, updated);
        if (forced) size += CodedOutputByteBufferNano.computeBoolSize(3, forced);
        if (ignored) size += CodedOutputByteBufferNano.computeBoolSize(4, ignored);
        if (limitCertification) size += CodedOutputByteBufferNano.computeBoolSize(5, limitCertification);
        if (limitGender) size += CodedOutputByteBufferNano.computeBoolSize(6, limitGender);
        if (needSelectSex) size += CodedOutputByteBufferNano.computeBoolSize(7, needSelectSex);
        if (needOfflineProtocol) size += CodedOutputByteBufferNano.computeBoolSize(8, needOfflineProtocol);
        return size;
    }

    /**
     * Reads fields into this item in place; a field number seen twice overwrites, so the last
     * value wins.
     */
    @Override
    public CheckResultItem mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // A tag is field number times 8 plus wire type, and every field here is a varint of
            // type 0, so field 3 arrives as 24.
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 means the input has ended.
                case 0: return this;
                case 8: { this.checked = input.readBool(); break; }
                case 16: { this.updated = input.readBool(); break; }
                case 24: { this.forced = input.readBool(); break; }
                case 32: { this.ignored = input.readBool(); break; }
                case 40: { this.limitCertification = input.readBool(); break; }
                case 48: { this.limitGender = input.readBool(); break; }
                case 56: { this.needSelectSex = input.readBool(); break; }
                case 64: { this.needOfflineProtocol = input.readBool(); break; }
                // Unknown fields are skipped so that data with extra fields stays readable;
                // parseUnknownField returns false on an end-group tag, which ends this message.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array into a fresh item; malformed input throws
     * InvalidProtocolBufferNanoException.
     */
    public static CheckResultItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CheckResultItem(), data);
    }
}
