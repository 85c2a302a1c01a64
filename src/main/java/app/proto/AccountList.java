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

/** The student's payout accounts: Alipay accounts and bank cards. */
public final class AccountList extends ParcelableMessageNano {
    /**
     * Parcel creator that rebuilds an AccountList as this same class on the receiving side of an
     * Intent or Bundle.
     */
    public static final android.os.Parcelable.Creator<AccountList> CREATOR = new ParcelableMessageNanoCreator<AccountList>(AccountList.class);

    private static volatile AccountList[] _emptyArray;
    /**
     * Double-checked lazy creation of one shared zero-length array under the library lock. The
     * volatile field makes the finished array visible to every thread.
     */
    public static AccountList[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new AccountList[0]; } }
        return _emptyArray;
    }

    /**
     * One element of repeated field 2 of AccountList: six strings numbered 1 to 6. Each is sent
     * only when non-empty and reset to "" by clear.
     */
    public static final class AccountEntry extends ParcelableMessageNano {
        public static final android.os.Parcelable.Creator<AccountEntry> CREATOR = new ParcelableMessageNanoCreator<AccountEntry>(AccountEntry.class);

        private static volatile AccountEntry[] _emptyArray;
        public static AccountEntry[] emptyArray() {
            // Same lazy shared empty array as the outer class. AccountList.clear uses it as the
            // empty value of accounts.
            if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new AccountEntry[0]; } }
            return _emptyArray;
        }

        public String accountId;
        public String account;
        public String nickname;
        public String tip;
        public String title;
        public String subtitle;

        public AccountEntry() { clear(); }

        public AccountEntry clear() {
            accountId = "";
            account = "";
            nickname = "";
            tip = "";
            title = "";
            subtitle = "";
            // Setting -1 tells the base class its cached size no longer holds, so it is recomputed
            // the next time a size is asked for.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Fields go out in ascending number order. A null or "" string is left out and so
            // reads back as "".
            if (accountId != null && !accountId.equals("")) output.writeString(1, accountId);
            if (account != null && !account.equals("")) output.writeString(2, account);
            if (nickname != null && !nickname.equals("")) output.writeString(3, nickname);
            if (tip != null && !tip.equals("")) output.writeString(4, tip);
            if (title != null && !title.equals("")) output.writeString(5, title);
            if (subtitle != null && !subtitle.equals("")) output.writeString(6, subtitle);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must apply the same skip rules as writeTo, one for one. Otherwise the length prefix
            // AccountList writes before this entry would not match its bytes.
            if (accountId != null && !accountId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, accountId);
            if (account != null && !account.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, account);
            if (nickname != null && !nickname.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, nickname);
            if (tip != null && !tip.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, tip);
            if (title != null && !title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, title);
            if (subtitle != null && !subtitle.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, subtitle);
            return size;
        }

        @Override
        public AccountEntry mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // Tags 10 to 50 step by 8 because each is a field number shifted left three
                    // bits plus wire type 2: field 1 is 10, field 6 is 50.
                    case 10: { this.accountId = input.readString(); break; }
                    case 18: { this.account = input.readString(); break; }
                    case 26: { this.nickname = input.readString(); break; }
                    case 34: { this.tip = input.readString(); break; }
                    case 42: { this.title = input.readString(); break; }
                    case 50: { this.subtitle = input.readString(); break; }
                    default:
                        // Any other tag is skipped. A false return from parseUnknownField, on an
                        // end-group tag, stops the loop and returns what was read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        /**
         * Parses one standalone entry. AccountList reads its entries through readMessage instead.
         */
        public static AccountEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AccountEntry(), data);
        }
    }

    /**
     * One element of repeated field 3: five strings plus two nested messages, a BankInfo at field
     * 2 and a BankCard at field 7.
     */
    public static final class BankCardEntry extends ParcelableMessageNano {
        public static final android.os.Parcelable.Creator<BankCardEntry> CREATOR = new ParcelableMessageNanoCreator<BankCardEntry>(BankCardEntry.class);

        private static volatile BankCardEntry[] _emptyArray;
        public static BankCardEntry[] emptyArray() {
            if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new BankCardEntry[0]; } }
            return _emptyArray;
        }

        public String accountId;
        public app.proto.BankInfo bankInfo;
        public String cardTail;
        public String tip;
        public String title;
        public String bankName;
        public BankCard bankCard;

        public BankCardEntry() { clear(); }

        public BankCardEntry clear() {
            accountId = "";
            // Nested messages start as null, not as empty instances. writeTo then omits them, and
            // mergeFrom creates them when they first appear.
            bankInfo = null;
            cardTail = "";
            tip = "";
            title = "";
            bankName = "";
            bankCard = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (accountId != null && !accountId.equals("")) output.writeString(1, accountId);
            // A present but empty nested message is still written, as its tag plus a zero length,
            // so null and empty differ on the wire.
            if (bankInfo != null) output.writeMessage(2, bankInfo);
            if (cardTail != null && !cardTail.equals("")) output.writeString(3, cardTail);
            if (tip != null && !tip.equals("")) output.writeString(4, tip);
            if (title != null && !title.equals("")) output.writeString(5, title);
            if (bankName != null && !bankName.equals("")) output.writeString(6, bankName);
            if (bankCard != null) output.writeMessage(7, bankCard);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (accountId != null && !accountId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, accountId);
            // computeMessageSize counts the tag, the length varint and the nested message's own
            // size, matching writeMessage.
            if (bankInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(2, bankInfo);
            if (cardTail != null && !cardTail.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, cardTail);
            if (tip != null && !tip.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, tip);
            if (title != null && !title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, title);
            if (bankName != null && !bankName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, bankName);
            if (bankCard != null) size += CodedOutputByteBufferNano.computeMessageSize(7, bankCard);
            return size;
        }

        @Override
        public BankCardEntry mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: { this.accountId = input.readString(); break; }
                    // A second field 2 merges into the BankInfo already held instead of replacing
                    // it. This is protobuf's rule for singular message fields seen twice.
                    case 18: { if (bankInfo == null) bankInfo = new app.proto.BankInfo(); input.readMessage(bankInfo); break; }
                    case 26: { this.cardTail = input.readString(); break; }
                    case 34: { this.tip = input.readString(); break; }
                    case 42: { this.title = input.readString(); break; }
                    case 50: { this.bankName = input.readString(); break; }
                    // Tag 58 is field 7, length-delimited (7 << 3 | 2). Like bankInfo, the card is
                    // created lazily and merged into.
                    case 58: { if (bankCard == null) bankCard = new BankCard(); input.readMessage(bankCard); break; }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static BankCardEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BankCardEntry(), data);
        }
    }

    public app.proto.BaseResponse response;
    public AccountEntry[] accounts;
    public BankCardEntry[] bankCards;

    public AccountList() { clear(); }

    public AccountList clear() {
        response = null;
        // Repeated fields start as the shared zero-length arrays, so after clear they are never
        // null.
        accounts = AccountEntry.emptyArray();
        bankCards = BankCardEntry.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        // Each non-null element is written as its own field-2 occurrence, in array order. Null
        // slots are skipped.
        if (accounts != null) for (int i = 0; i < accounts.length; i++) { if (accounts[i] != null) output.writeMessage(2, accounts[i]); }
        if (bankCards != null) for (int i = 0; i < bankCards.length; i++) { if (bankCards[i] != null) output.writeMessage(3, bankCards[i]); }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        // Walks the same elements with the same null skips as writeTo, so the total matches the
        // bytes written.
        if (accounts != null) for (int i = 0; i < accounts.length; i++) { if (accounts[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(2, accounts[i]); }
        if (bankCards != null) for (int i = 0; i < bankCards.length; i++) { if (bankCards[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(3, bankCards[i]); }
        return size;
    }

    @Override
    public AccountList mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Field 1 is merged into any BaseResponse already present, so repeated occurrences
                // combine.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 18: {
                    // Looks ahead and counts how many consecutive fields carry tag 18, starting
                    // with the one just read, then rewinds the input.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = accounts == null ? 0 : accounts.length;
                    // The array grows so that entries from earlier runs of tag 18 are kept and the
                    // new ones appended. Example: 2 held and 3 ahead give 5 slots, with slots 0
                    // and 1 copied.
                    AccountEntry[] newArray = new AccountEntry[i + arrayLength];
                    if (i != 0) System.arraycopy(accounts, 0, newArray, 0, i);
                    // For every entry but the last, the next tag is consumed here, because the
                    // lookahead already showed it is 18. In the example, slots 2 and 3 go through
                    // this loop.
                    for (; i < newArray.length - 1; i++) { newArray[i] = new AccountEntry(); input.readMessage(newArray[i]); input.readTag(); }
                    // The last entry is read without consuming the next tag, so the outer readTag
                    // sees whatever follows. In the example this is slot 4.
                    newArray[i] = new AccountEntry(); input.readMessage(newArray[i]);
                    // The field is replaced only after every entry is read. If a read throws,
                    // accounts still holds the old array.
                    accounts = newArray;
                    break;
                }
                case 26: {
                    // Same lookahead, copy and append steps as for accounts, here for tag 26
                    // (field 3, 3 << 3 | 2) into bankCards.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = bankCards == null ? 0 : bankCards.length;
                    BankCardEntry[] newArray = new BankCardEntry[i + arrayLength];
                    if (i != 0) System.arraycopy(bankCards, 0, newArray, 0, i);
                    for (; i < newArray.length - 1; i++) { newArray[i] = new BankCardEntry(); input.readMessage(newArray[i]); input.readTag(); }
                    newArray[i] = new BankCardEntry(); input.readMessage(newArray[i]);
                    bankCards = newArray;
                    break;
                }
                default:
                    // Unknown fields are dropped, not kept. The loop ends early only when
                    // parseUnknownField returns false.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static AccountList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses a whole list into a fresh instance. InvalidProtocolBufferNanoException reports
        // broken input.
        return MessageNano.mergeFrom(new AccountList(), data);
    }

    /** A bound card as the account list shows it: the bank's icon key and the masked number. */
    public static final class BankCard extends ParcelableMessageNano {
        /**
         * Lets a BankCard be put into a Parcel and rebuilt as the same class.
         */
        public static final android.os.Parcelable.Creator<BankCard> CREATOR = new ParcelableMessageNanoCreator<BankCard>(BankCard.class);

        public String iconKey;
        public String number;

        public BankCard() { clear(); }

        /**
         * Both strings reset to "", which writeTo treats as absent.
         */
        public BankCard clear() {
            iconKey = "";
            number = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Writes field 1 then field 2, each only when non-empty, so an all-empty card adds
            // nothing of its own.
            if (iconKey != null && !iconKey.equals("")) output.writeString(1, iconKey);
            if (number != null && !number.equals("")) output.writeString(2, number);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (iconKey != null && !iconKey.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, iconKey);
            // Kept in step with writeTo so that the length prefix BankCardEntry writes for field 7
            // is right.
            if (number != null && !number.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, number);
            return size;
        }

        @Override
        public BankCard mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // Tags 10 and 18 are fields 1 and 2, both length-delimited strings. A later
                    // occurrence overwrites an earlier one.
                    case 10: { this.iconKey = input.readString(); break; }
                    case 18: { this.number = input.readString(); break; }
                    default:
                        // Skips fields this class does not know, and stops on an end-group tag.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
    }
}
