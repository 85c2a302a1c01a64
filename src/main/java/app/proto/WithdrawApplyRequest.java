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

/**
 * The eight fields map to wire fields 1 to 6 in declaration order. The two presence flags are
 * skipped in that numbering: they are never sent themselves and only decide whether fields 3 and 4
 * are written.
 */
public final class WithdrawApplyRequest extends ParcelableMessageNano {
    /**
     * Lets Android carry the message in a Parcel through its serialized bytes, so anything writeTo
     * leaves out is also lost when the message is parcelled.
     */
    public static final android.os.Parcelable.Creator<WithdrawApplyRequest> CREATOR = new ParcelableMessageNanoCreator<WithdrawApplyRequest>(WithdrawApplyRequest.class);

    /**
     * Volatile so the double-checked creation below publishes the array to every thread once it
     * has been built.
     */
    private static volatile WithdrawApplyRequest[] _emptyArray;
    public static WithdrawApplyRequest[] emptyArray() {
        // The second null check inside the shared library lock stops two threads that both saw
        // null from each making an array, so every caller gets the same zero-length instance.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new WithdrawApplyRequest[0]; } }
        return _emptyArray;
    }

    public String studentId;
    public double amount;
    public String accountId;
    /**
     * Set by mergeFrom when field 3 arrives and honoured by writeTo, so an explicitly sent empty
     * accountId survives a round trip instead of being dropped as a default.
     */
    public boolean hasAccount;
    public int accountType;
    /**
     * Same role for field 4: while it is set, an accountType of 0 is still written, so a receiver
     * can tell a chosen type 0 from no type at all.
     */
    public boolean hasAccountType;
    public int optionId;
    public String reason;

    public WithdrawApplyRequest() { clear(); }

    public WithdrawApplyRequest clear() {
        studentId = "";
        amount = 0D;
        accountId = "";
        hasAccount = false;
        accountType = 0;
        hasAccountType = false;
        optionId = 0;
        reason = "";
        // -1 marks the serialized size as not yet computed, so the library works it out again
        // instead of using a value from before clear.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (studentId != null && !studentId.equals("")) output.writeString(1, studentId);
        // Zero counts as unset, so an amount of exactly 0, or -0.0, which compares equal to it, is
        // never sent and reads back as 0.
        if (amount != 0D) output.writeDouble(2, amount);
        // The flag forces field 3 out even when accountId is empty; without the flag, only a
        // non-empty id is written.
        if (hasAccount || (accountId != null && !accountId.equals(""))) output.writeString(3, accountId);
        if (hasAccountType || (accountType != 0)) output.writeInt32(4, accountType);
        if (optionId != 0) output.writeInt32(5, optionId);
        if (reason != null && !reason.equals("")) output.writeString(6, reason);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each condition here must match writeTo exactly, because this total becomes the length
        // prefix when the message is nested, and a mismatch corrupts the enclosing bytes.
        if (studentId != null && !studentId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, studentId);
        if (amount != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(2, amount);
        if (hasAccount || (accountId != null && !accountId.equals(""))) size += CodedOutputByteBufferNano.computeStringSize(3, accountId);
        if (hasAccountType || (accountType != 0)) size += CodedOutputByteBufferNano.computeInt32Size(4, accountType);
        if (optionId != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, optionId);
        if (reason != null && !reason.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, reason);
        return size;
    }

    @Override
    public WithdrawApplyRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of the input, which ends the parse with whatever
                // fields were read.
                case 0: return this;
                case 10: { this.studentId = input.readString(); break; }
                // 17 is (2 << 3) | 1: field 2 with wire type 1, a fixed 64-bit double. The string
                // cases use type 2, for example 26 = (3 << 3) | 2.
                case 17: { this.amount = input.readDouble(); break; }
                case 26: { this.accountId = input.readString(); hasAccount = true; break; }
                case 32: { this.accountType = input.readInt32(); hasAccountType = true; break; }
                case 40: { this.optionId = input.readInt32(); break; }
                case 50: { this.reason = input.readString(); break; }
                default:
                    // An unrecognised field is skipped and not kept. parseUnknownField returns
                    // false on an end-group tag, which stops this message's parse.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException on malformed bytes. An empty array yields a
     * message with every field at its clear() default.
     */
    public static WithdrawApplyRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new WithdrawApplyRequest(), data);
    }
}
