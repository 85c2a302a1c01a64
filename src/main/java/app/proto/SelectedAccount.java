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

/** The payout account chosen: type 1 Alipay, 2 bank card. */
public final class SelectedAccount extends ParcelableMessageNano {
    /**
     * Lets the chosen account be passed in a Parcel, nested accounts included, as serialized
     * bytes.
     */
    public static final android.os.Parcelable.Creator<SelectedAccount> CREATOR = new ParcelableMessageNanoCreator<SelectedAccount>(SelectedAccount.class);

    private static volatile SelectedAccount[] _emptyArray;
    /**
     * Lazily builds one shared empty array under the library's lock. The second null check inside
     * the lock keeps racing threads from each assigning one.
     */
    public static SelectedAccount[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new SelectedAccount[0]; } }
        return _emptyArray;
    }

    /**
     * Nested message carried as field 3 of SelectedAccount. Its three strings default to "" and
     * are written only when non-empty.
     */
    public static final class AlipayAccount extends ParcelableMessageNano {
        public static final android.os.Parcelable.Creator<AlipayAccount> CREATOR = new ParcelableMessageNanoCreator<AlipayAccount>(AlipayAccount.class);

        private static volatile AlipayAccount[] _emptyArray;
        public static AlipayAccount[] emptyArray() {
            if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new AlipayAccount[0]; } }
            return _emptyArray;
        }

        /**
         * Field 1 in this nested message, independent of the outer message's numbering.
         */
        public String accountId;
        public String account;
        public String nickname;

        public AlipayAccount() { clear(); }

        public AlipayAccount clear() {
            accountId = "";
            account = "";
            nickname = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Null and empty strings are both skipped, so clearing a field to "" removes it from
            // the output.
            if (accountId != null && !accountId.equals("")) output.writeString(1, accountId);
            if (account != null && !account.equals("")) output.writeString(2, account);
            if (nickname != null && !nickname.equals("")) output.writeString(3, nickname);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (accountId != null && !accountId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, accountId);
            if (account != null && !account.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, account);
            if (nickname != null && !nickname.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, nickname);
            return size;
        }

        @Override
        public AlipayAccount mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // Tags 10, 18 and 26 are fields 1 to 3, each length-delimited. A repeated
                    // field overwrites the earlier value.
                    case 10: { this.accountId = input.readString(); break; }
                    case 18: { this.account = input.readString(); break; }
                    case 26: { this.nickname = input.readString(); break; }
                    default:
                        // Unknown fields are skipped; an end-group tag ends this nested message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        /**
         * Parses a standalone AlipayAccount; throws on malformed bytes.
         */
        public static AlipayAccount parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AlipayAccount(), data);
        }
    }

    /**
     * Nested message carried as field 4 of SelectedAccount. It holds three strings plus a BankInfo
     * submessage in field 2.
     */
    public static final class BankAccount extends ParcelableMessageNano {
        public static final android.os.Parcelable.Creator<BankAccount> CREATOR = new ParcelableMessageNanoCreator<BankAccount>(BankAccount.class);

        private static volatile BankAccount[] _emptyArray;
        public static BankAccount[] emptyArray() {
            if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new BankAccount[0]; } }
            return _emptyArray;
        }

        public String accountId;
        /**
         * Stays null unless set or parsed; writing and sizing skip it while null.
         */
        public app.proto.BankInfo bankInfo;
        public String cardTail;
        public String title;

        public BankAccount() { clear(); }

        public BankAccount clear() {
            accountId = "";
            bankInfo = null;
            cardTail = "";
            title = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (accountId != null && !accountId.equals("")) output.writeString(1, accountId);
            // Written as a length-prefixed submessage. Its size call below must count the same
            // tag, length and body.
            if (bankInfo != null) output.writeMessage(2, bankInfo);
            if (cardTail != null && !cardTail.equals("")) output.writeString(3, cardTail);
            if (title != null && !title.equals("")) output.writeString(4, title);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (accountId != null && !accountId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, accountId);
            if (bankInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(2, bankInfo);
            if (cardTail != null && !cardTail.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, cardTail);
            if (title != null && !title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, title);
            return size;
        }

        @Override
        public BankAccount mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: { this.accountId = input.readString(); break; }
                    // Tag 18 is field 2, wire type 2. An existing bankInfo is merged into rather
                    // than replaced, so two copies of field 2 combine.
                    case 18: { if (bankInfo == null) bankInfo = new app.proto.BankInfo(); input.readMessage(bankInfo); break; }
                    case 26: { this.cardTail = input.readString(); break; }
                    case 34: { this.title = input.readString(); break; }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        /**
         * Parses a standalone BankAccount; throws on malformed bytes.
         */
        public static BankAccount parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BankAccount(), data);
        }
    }

    /**
     * setAccount writes 1 or 2 here; 0 means nothing was chosen. mergeFrom stores whatever int
     * arrives without checking it against the accounts present.
     */
    public int type;
    /**
     * setAccount sets this to whether its argument was non-null. So setAccount((BankAccount) null)
     * leaves type 2, valid false and both accounts null.
     */
    public boolean valid;
    public AlipayAccount alipayAccount;
    public BankAccount bankAccount;

    public SelectedAccount() { clear(); }

    /**
     * Drops both accounts and resets type and valid, leaving no account chosen.
     */
    public SelectedAccount clear() {
        type = 0;
        valid = false;
        alipayAccount = null;
        bankAccount = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (type != 0) output.writeInt32(1, type);
        // A bool is written only when true, as 1 tag byte plus 1 value byte; false and absent read
        // back the same.
        if (valid) output.writeBool(2, valid);
        if (alipayAccount != null) output.writeMessage(3, alipayAccount);
        if (bankAccount != null) output.writeMessage(4, bankAccount);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        if (valid) size += CodedOutputByteBufferNano.computeBoolSize(2, valid);
        // A nested account costs its tag, a varint length prefix and its own computed size. Each
        // nested size is cached in the child too.
        if (alipayAccount != null) size += CodedOutputByteBufferNano.computeMessageSize(3, alipayAccount);
        if (bankAccount != null) size += CodedOutputByteBufferNano.computeMessageSize(4, bankAccount);
        return size;
    }

    @Override
    public SelectedAccount mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tags 8 and 16 are fields 1 and 2 as varints.
                case 8: { this.type = input.readInt32(); break; }
                case 16: { this.valid = input.readBool(); break; }
                // Tags 26 and 34 are fields 3 and 4 (wire type 2). Parsing fills whichever
                // accounts arrive, so data carrying both leaves both set, and type stays whatever
                // field 1 said.
                case 26: { if (alipayAccount == null) alipayAccount = new AlipayAccount(); input.readMessage(alipayAccount); break; }
                case 34: { if (bankAccount == null) bankAccount = new BankAccount(); input.readMessage(bankAccount); break; }
                default:
                    // Unknown fields are skipped; an end-group tag stops the parse.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * The getters return the held objects themselves, so changes made through them alter this
     * message.
     */
    public AlipayAccount getAlipayAccount() { return alipayAccount; }
    public BankAccount getBankAccount() { return bankAccount; }
    /** Chooses an Alipay account (type 1); the bank card is dropped. */
    public SelectedAccount setAccount(AlipayAccount account) { alipayAccount = account; bankAccount = null; type = 1; valid = account != null; return this; }
    /** Chooses a bank card (type 2); the Alipay account is dropped. */
    public SelectedAccount setAccount(BankAccount account) { bankAccount = account; alipayAccount = null; type = 2; valid = account != null; return this; }

    /**
     * Builds a fresh SelectedAccount from the bytes; throws on truncated or malformed data.
     */
    public static SelectedAccount parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SelectedAccount(), data);
    }
}
