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

/** The student's class hours: those left, the frozen ones (booked, not yet taken) and those that expire soon. */
public final class ClassHourWalletResponse extends ParcelableMessageNano {
    /**
     * Parcelable creator, so instances can be carried in an Android Parcel; the library helper
     * makes new instances of this class.
     */
    public static final android.os.Parcelable.Creator<ClassHourWalletResponse> CREATOR = new ParcelableMessageNanoCreator<ClassHourWalletResponse>(ClassHourWalletResponse.class);

    private static volatile ClassHourWalletResponse[] _emptyArray;
    public static ClassHourWalletResponse[] emptyArray() {
        // Double-checked lazy creation on the volatile field under the shared library lock; every
        // caller gets the same zero-length array.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new ClassHourWalletResponse[0]; } }
        return _emptyArray;
    }

    /**
     * Common response header; null means field 1 is left out when writing.
     */
    public app.proto.BaseResponse response;
    /**
     * Hour counts are doubles, so fractional hours are representable; all three counts default to
     * 0 after clear().
     */
    public double classHours;
    public double frozenClassHours;
    public double expiringClassHours;

    public ClassHourWalletResponse() { clear(); }

    public ClassHourWalletResponse clear() {
        // clear() drops the nested header by setting it to null rather than clearing it in place,
        // so a header held elsewhere is left untouched.
        response = null;
        classHours = 0D;
        frozenClassHours = 0D;
        expiringClassHours = 0D;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        // Compares raw bit patterns, not values, so only +0.0 is skipped. -0.0 and NaN have other
        // bits and are written. computeSerializedSize applies the identical test, which keeps the
        // size and the bytes in agreement.
        if (Double.doubleToLongBits(classHours) != Double.doubleToLongBits(0D)) output.writeDouble(2, classHours);
        if (Double.doubleToLongBits(frozenClassHours) != Double.doubleToLongBits(0D)) output.writeDouble(3, frozenClassHours);
        if (Double.doubleToLongBits(expiringClassHours) != Double.doubleToLongBits(0D)) output.writeDouble(4, expiringClassHours);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Adds, on top of the superclass size, exactly the fields writeTo emits; any change to a
        // write condition must be mirrored here.
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (Double.doubleToLongBits(classHours) != Double.doubleToLongBits(0D)) size += CodedOutputByteBufferNano.computeDoubleSize(2, classHours);
        if (Double.doubleToLongBits(frozenClassHours) != Double.doubleToLongBits(0D)) size += CodedOutputByteBufferNano.computeDoubleSize(3, frozenClassHours);
        if (Double.doubleToLongBits(expiringClassHours) != Double.doubleToLongBits(0D)) size += CodedOutputByteBufferNano.computeDoubleSize(4, expiringClassHours);
        return size;
    }

    @Override
    public ClassHourWalletResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 is field 1 with wire type 2 (length-delimited). A repeated occurrence
                // merges into the existing BaseResponse instead of replacing it.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                // Tags 17, 25 and 33 are fields 2, 3 and 4 with wire type 1, the fixed eight-byte
                // form a double uses; for example 2*8+1 = 17.
                case 17: { this.classHours = input.readDouble(); break; }
                case 25: { this.frozenClassHours = input.readDouble(); break; }
                case 33: { this.expiringClassHours = input.readDouble(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Builds a fresh instance from a whole byte array; bad input throws
     * InvalidProtocolBufferNanoException rather than returning a partial result.
     */
    public static ClassHourWalletResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClassHourWalletResponse(), data);
    }
}
