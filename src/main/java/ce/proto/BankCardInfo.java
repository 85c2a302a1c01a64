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

/** A bank card to check before binding it. */
public final class BankCardInfo extends ParcelableMessageNano {
    /**
     * Creator for passing the message through a Parcel.
     */
    public static final android.os.Parcelable.Creator<BankCardInfo> CREATOR = new ParcelableMessageNanoCreator<BankCardInfo>(BankCardInfo.class);

    private static volatile BankCardInfo[] _emptyArray;
    public static BankCardInfo[] emptyArray() {
        // Double-checked lazy creation of one shared empty array; the volatile field keeps the
        // unlocked read valid.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new BankCardInfo[0]; } }
        return _emptyArray;
    }

    /**
     * Nested message of card options, carried as field 3 of the outer message and omitted entirely
     * when options is null.
     */
    public static final class Options extends ParcelableMessageNano {
        public static final android.os.Parcelable.Creator<Options> CREATOR = new ParcelableMessageNanoCreator<Options>(Options.class);

        private static volatile Options[] _emptyArray;
        public static Options[] emptyArray() {
            if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new Options[0]; } }
            return _emptyArray;
        }

        /**
         * Integer and boolean options at 0 or false are never written, so the receiver cannot tell
         * them apart from unset ones.
         */
        public int bankId;
        public int cardType;
        public boolean checkEnabled;
        public boolean verifyEnabled;
        public int cityId;
        public String subBankName;

        public Options() { clear(); }

        /**
         * Resets every field to its wire default and drops the cached size.
         */
        public Options clear() {
            bankId = 0;
            cardType = 0;
            checkEnabled = false;
            verifyEnabled = false;
            cityId = 0;
            subBankName = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Fields are written in field-number order, 1 through 6, each only when it differs
            // from its default.
            if (bankId != 0) output.writeInt32(1, bankId);
            if (cardType != 0) output.writeInt32(2, cardType);
            if (checkEnabled) output.writeBool(3, checkEnabled);
            if (verifyEnabled) output.writeBool(4, verifyEnabled);
            if (cityId != 0) output.writeInt32(5, cityId);
            // Both a null and an empty subBankName are left out.
            if (subBankName != null && !subBankName.equals("")) output.writeString(6, subBankName);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must test exactly the conditions writeTo uses so the computed length matches the
            // bytes written.
            int size = super.computeSerializedSize();
            if (bankId != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, bankId);
            if (cardType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, cardType);
            if (checkEnabled) size += CodedOutputByteBufferNano.computeBoolSize(3, checkEnabled);
            if (verifyEnabled) size += CodedOutputByteBufferNano.computeBoolSize(4, verifyEnabled);
            if (cityId != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, cityId);
            if (subBankName != null && !subBankName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, subBankName);
            return size;
        }

        @Override
        public Options mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                // A tag of 0 means the input is exhausted.
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // 8 is field 1 with varint wire type 0; each later varint field adds 8 (16,
                    // 24, 32, 40).
                    case 8: { this.bankId = input.readInt32(); break; }
                    case 16: { this.cardType = input.readInt32(); break; }
                    case 24: { this.checkEnabled = input.readBool(); break; }
                    case 32: { this.verifyEnabled = input.readBool(); break; }
                    case 40: { this.cityId = input.readInt32(); break; }
                    // 50 is field 6 with length-delimited wire type 2 (6 * 8 + 2).
                    case 50: { this.subBankName = input.readString(); break; }
                    default:
                        // Unknown tags are skipped so newer senders stay readable; false means an
                        // end-group tag and stops parsing.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh Options, throwing on malformed data.
         */
        public static Options parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Options(), data);
        }
    }

    /**
     * Card number and owner name use "" as their default and are skipped on write when empty or
     * null.
     */
    public String cardNumber;
    public String ownerName;
    public Options options;

    public BankCardInfo() { clear(); }

    /**
     * options goes back to null, so a cleared message writes no field 3.
     */
    public BankCardInfo clear() {
        cardNumber = "";
        ownerName = "";
        options = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Order of writes follows field numbers 1, 2, 3.
        if (cardNumber != null && !cardNumber.equals("")) output.writeString(1, cardNumber);
        if (ownerName != null && !ownerName.equals("")) output.writeString(2, ownerName);
        // The nested message is written with its length prefix, which computeMessageSize counts in
        // the size.
        if (options != null) output.writeMessage(3, options);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (cardNumber != null && !cardNumber.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, cardNumber);
        if (ownerName != null && !ownerName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, ownerName);
        if (options != null) size += CodedOutputByteBufferNano.computeMessageSize(3, options);
        return size;
    }

    @Override
    public BankCardInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // 10 is field 1 and 18 is field 2, both length-delimited strings.
                case 10: { this.cardNumber = input.readString(); break; }
                case 18: { this.ownerName = input.readString(); break; }
                // 26 is field 3; a repeated occurrence merges into the options already read
                // instead of replacing them.
                case 26: { if (options == null) options = new Options(); input.readMessage(options); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Builds a new BankCardInfo and merges the whole array into it.
     */
    public static BankCardInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BankCardInfo(), data);
    }
}
