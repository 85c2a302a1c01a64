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
 * A canceled coupon entry: a double price, an int32 count and the nested CouponInfo it refers to.
 * A zero price, a zero count and a null coupon are each left off the wire.
 */
public final class CanceledCoupon extends ParcelableMessageNano {
    /**
     * Android Parcelable creator for passing an entry in a Parcel.
     */
    public static final android.os.Parcelable.Creator<CanceledCoupon> CREATOR = new ParcelableMessageNanoCreator<CanceledCoupon>(CanceledCoupon.class);

    private static volatile CanceledCoupon[] _emptyArray;
    /**
     * One shared zero-length array, built on first use under the library's lock.
     */
    public static CanceledCoupon[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new CanceledCoupon[0]; } }
        return _emptyArray;
    }

    public double price;
    public int count;
    public CouponInfo coupon;

    public CanceledCoupon() { clear(); }

    /**
     * Clears price and count to zero and coupon to null, and invalidates the cached size.
     */
    public CanceledCoupon clear() {
        price = 0D;
        count = 0;
        coupon = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // With ==, -0.0 equals 0.0, so a negative-zero price is dropped and reads back as 0.0.
        if (price != 0D) output.writeDouble(1, price);
        if (count != 0) output.writeInt32(2, count);
        // A present but empty coupon is still written as tag 26 and length 0, so it reads back
        // non-null.
        if (coupon != null) output.writeMessage(3, coupon);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Sizes must follow the same skip rules as writeTo; for example, a non-zero price adds 1 +
        // 8 = 9 bytes.
        int size = super.computeSerializedSize();
        if (price != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(1, price);
        if (count != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, count);
        if (coupon != null) size += CodedOutputByteBufferNano.computeMessageSize(3, coupon);
        return size;
    }

    @Override
    public CanceledCoupon mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // 9 is field 1 fixed64, a double; 16 is field 2 varint; 26 is field 3
                // length-delimited.
                case 9: { this.price = input.readDouble(); break; }
                case 16: { this.count = input.readInt32(); break; }
                // An existing coupon is merged into, so fields set earlier remain unless this
                // entry overwrites them.
                case 26: { if (coupon == null) coupon = new CouponInfo(); input.readMessage(coupon); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Returns a new parsed entry or throws on malformed bytes.
     */
    public static CanceledCoupon parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CanceledCoupon(), data);
    }
}
