// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** One line of the wallet history. */
public final class WalletRecord extends ParcelableMessageNano {
    /**
     * Allows a WalletRecord to travel in a Parcel through the nano creator. The nested Amount has
     * no creator of its own.
     */
    public static final android.os.Parcelable.Creator<WalletRecord> CREATOR = new ParcelableMessageNanoCreator<WalletRecord>(WalletRecord.class);

    private static volatile WalletRecord[] _emptyArray;
    /**
     * Returns a shared zero-length array, created once under InternalNano.LAZY_INIT_LOCK.
     * WalletHistoryResponse.clear uses it as the default for its record list.
     */
    public static WalletRecord[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new WalletRecord[0]; } }
        return _emptyArray;
    }

    public String id;
    /**
     * The type, time and journalId fields are written as varints. The two doubles are written as
     * fixed 8-byte values.
     */
    public int type;
    public double cashAmount;
    public long time;
    public String title;
    public AccountInfo3 accountInfo;
    public UserInfo userInfo;
    public String subtitle;
    public Amount amount;
    public long journalId;
    public double drawAmount;

    /**
     * clear gives the strings "", the numbers 0, and the three message fields null.
     */
    public WalletRecord() { clear(); }

    public WalletRecord clear() {
        id = "";
        type = 0;
        cashAmount = 0D;
        time = 0L;
        title = "";
        // accountInfo, userInfo and amount stay null until set or read, so readers must check for
        // null.
        accountInfo = null;
        userInfo = null;
        subtitle = "";
        amount = null;
        journalId = 0L;
        drawAmount = 0D;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (id != null && !id.equals("")) output.writeString(1, id);
        if (type != 0) output.writeInt32(2, type);
        // The comparison is numeric, so -0.0 equals 0D and is not written, while NaN is not equal
        // to 0 and is written.
        if (cashAmount != 0D) output.writeDouble(3, cashAmount);
        // time and journalId are int64 varints. A negative value takes ten bytes.
        if (time != 0L) output.writeInt64(4, time);
        if (title != null && !title.equals("")) output.writeString(5, title);
        // A nested message is written whenever it is non-null, even if all of its fields are
        // default.
        if (accountInfo != null) output.writeMessage(6, accountInfo);
        if (userInfo != null) output.writeMessage(7, userInfo);
        if (subtitle != null && !subtitle.equals("")) output.writeString(8, subtitle);
        if (amount != null) output.writeMessage(9, amount);
        if (journalId != 0L) output.writeInt64(10, journalId);
        if (drawAmount != 0D) output.writeDouble(11, drawAmount);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (id != null && !id.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, id);
        if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, type);
        // computeDoubleSize is a one-byte tag plus 8 bytes, so each double that is present adds 9.
        if (cashAmount != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(3, cashAmount);
        if (time != 0L) size += CodedOutputByteBufferNano.computeInt64Size(4, time);
        if (title != null && !title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, title);
        if (accountInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(6, accountInfo);
        // Nested sizes include the tag, the length prefix and the child's own computed size, so a
        // change in UserInfo changes this total too.
        if (userInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(7, userInfo);
        if (subtitle != null && !subtitle.equals("")) size += CodedOutputByteBufferNano.computeStringSize(8, subtitle);
        if (amount != null) size += CodedOutputByteBufferNano.computeMessageSize(9, amount);
        if (journalId != 0L) size += CodedOutputByteBufferNano.computeInt64Size(10, journalId);
        // The last check must match writeTo's eleventh field, or the length prefix written by an
        // enclosing WalletHistoryResponse will be wrong.
        if (drawAmount != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(11, drawAmount);
        return size;
    }

    @Override
    public WalletRecord mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { this.id = input.readString(); break; }
                case 16: { this.type = input.readInt32(); break; }
                // 25 is field 3 with wire type 1 (3<<3|1), a fixed 64-bit double.
                case 25: { this.cashAmount = input.readDouble(); break; }
                case 32: { this.time = input.readInt64(); break; }
                case 42: { this.title = input.readString(); break; }
                // Tag 50 is field 6 length-delimited. The bytes merge into an existing accountInfo
                // if one is already present.
                case 50: { if (accountInfo == null) accountInfo = new AccountInfo3(); input.readMessage(accountInfo); break; }
                case 58: { if (userInfo == null) userInfo = new UserInfo(); input.readMessage(userInfo); break; }
                case 66: { this.subtitle = input.readString(); break; }
                case 74: { if (amount == null) amount = new Amount(); input.readMessage(amount); break; }
                // 80 is field 10 as a varint (10<<3|0).
                case 80: { this.journalId = input.readInt64(); break; }
                // 89 is field 11 with wire type 1 (11<<3|1), an 8-byte double.
                case 89: { this.drawAmount = input.readDouble(); break; }
                default:
                    // Unknown tags are skipped. A false return, on an end-group tag, ends the
                    // record.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a standalone record into a new instance. Malformed bytes throw
     * InvalidProtocolBufferNanoException.
     */
    public static WalletRecord parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new WalletRecord(), data);
    }

    /** A record's amount: its value and what reached the account. */
    public static final class Amount extends MessageNano {
        /**
         * Both values default to 0, and a 0 value is not written.
         */
        public double value;
        public double received;

        /**
         * Amount is a plain MessageNano with no creator or parseFrom. It is read through
         * WalletRecord.mergeFrom or MessageNano.mergeFrom.
         */
        public Amount() { clear(); }

        public Amount clear() {
            value = 0D;
            received = 0D;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Field 1 then field 2, each as a fixed 8-byte double. -0.0 is treated as zero and
            // dropped.
            if (value != 0D) output.writeDouble(1, value);
            if (received != 0D) output.writeDouble(2, received);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Each value that is present adds 9 bytes: a one-byte tag plus 8.
            int size = super.computeSerializedSize();
            if (value != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(1, value);
            if (received != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(2, received);
            return size;
        }

        @Override
        public Amount mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // 9 is field 1 as a fixed 64-bit value (1<<3|1), and 17 is field 2 (2<<3|1).
                    case 9: { this.value = input.readDouble(); break; }
                    case 17: { this.received = input.readDouble(); break; }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
    }
}
