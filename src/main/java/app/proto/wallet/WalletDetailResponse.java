// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.proto.wallet;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** The student's money wallet, in yuan: balance, the frozen part (not yet withdrawable), the recharged part. */
public final class WalletDetailResponse extends ParcelableMessageNano {
    /**
     * Parcelable creator, so instances can be carried in an Android Parcel.
     */
    public static final android.os.Parcelable.Creator<WalletDetailResponse> CREATOR = new ParcelableMessageNanoCreator<WalletDetailResponse>(WalletDetailResponse.class);

    private static volatile WalletDetailResponse[] _emptyArray;
    public static WalletDetailResponse[] emptyArray() {
        // Double-checked lazy creation of the shared zero-length array under the library-wide
        // lock.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new WalletDetailResponse[0]; } }
        return _emptyArray;
    }

    /**
     * Common response header; null omits field 1.
     */
    public app.proto.BaseResponse response;
    /**
     * Money held as doubles, so amounts are binary approximations; for example 0.1 is not stored
     * exactly. All three default to 0.
     */
    public double balance;
    public double frozenBalance;
    public double rechargeBalance;

    public WalletDetailResponse() { clear(); }

    public WalletDetailResponse clear() {
        // Setting the header to null rather than clearing it leaves any header object held
        // elsewhere unchanged.
        response = null;
        balance = 0D;
        frozenBalance = 0D;
        rechargeBalance = 0D;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        // Bit-pattern comparison, so a balance of -0.0 is written while +0.0 is skipped; NaN is
        // written too. computeSerializedSize uses the same test.
        if (Double.doubleToLongBits(balance) != Double.doubleToLongBits(0D)) output.writeDouble(2, balance);
        if (Double.doubleToLongBits(frozenBalance) != Double.doubleToLongBits(0D)) output.writeDouble(3, frozenBalance);
        if (Double.doubleToLongBits(rechargeBalance) != Double.doubleToLongBits(0D)) output.writeDouble(4, rechargeBalance);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each double that is written costs nine bytes: a one-byte tag plus eight fixed bytes. The
        // header adds its own length-prefixed size.
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (Double.doubleToLongBits(balance) != Double.doubleToLongBits(0D)) size += CodedOutputByteBufferNano.computeDoubleSize(2, balance);
        if (Double.doubleToLongBits(frozenBalance) != Double.doubleToLongBits(0D)) size += CodedOutputByteBufferNano.computeDoubleSize(3, frozenBalance);
        if (Double.doubleToLongBits(rechargeBalance) != Double.doubleToLongBits(0D)) size += CodedOutputByteBufferNano.computeDoubleSize(4, rechargeBalance);
        return size;
    }

    @Override
    public WalletDetailResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 merges into an existing header rather than replacing it.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                // Tags 17, 25 and 33 are fields 2, 3 and 4, each with wire type 1 (fixed 64-bit),
                // for example 3*8+1 = 25. A later occurrence overwrites the earlier value.
                case 17: { this.balance = input.readDouble(); break; }
                case 25: { this.frozenBalance = input.readDouble(); break; }
                case 33: { this.rechargeBalance = input.readDouble(); break; }
                default:
                    // Unknown tags are skipped; parsing ends early only when the library reports
                    // it cannot go on.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a new instance; malformed data throws
     * InvalidProtocolBufferNanoException.
     */
    public static WalletDetailResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new WalletDetailResponse(), data);
    }
}
