/*
 * A message with two double fields holding a latitude and a longitude. clear sets both to zero,
 * and writeTo emits only non-zero fields. computeSerializedSize counts those same fields, and
 * mergeFrom reads them back, so a zero coordinate travels as an absent field and is read as zero
 * again.
 */
package app.geo;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/** A coordinate sent with a registration. */
public final class LocationRequest extends MessageNano {
    /**
     * One shared zero-length array, created on first use under the library's lock.
     */
    private static volatile LocationRequest[] _emptyArray;
    public static LocationRequest[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new LocationRequest[0]; } }
        return _emptyArray;
    }

    public double lat;
    public double lng;

    public LocationRequest() { clear(); }

    public LocationRequest clear() {
        lat = 0D;
        lng = 0D;
        // -1 marks the serialized size as unknown, so it is computed again after the fields
        // change.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Compares bit patterns, so only positive 0.0 is skipped; -0.0 and NaN are still written.
        if (Double.doubleToLongBits(lat) != 0L) output.writeDouble(1, lat);
        if (Double.doubleToLongBits(lng) != 0L) output.writeDouble(2, lng);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must test the same conditions as writeTo, or the cached size would not match the bytes
        // written.
        if (Double.doubleToLongBits(lat) != 0L) size += CodedOutputByteBufferNano.computeDoubleSize(1, lat);
        if (Double.doubleToLongBits(lng) != 0L) size += CodedOutputByteBufferNano.computeDoubleSize(2, lng);
        return size;
    }

    @Override
    public LocationRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 9 is field 1 with wire type 1 (64-bit): (1 << 3) | 1; tag 17 below is (2 <<
                // 3) | 1.
                case 9: {
                    lat = input.readDouble();
                    break;
                }
                case 17: {
                    lng = input.readDouble();
                    break;
                }
                default:
                    // Fields with other numbers are skipped; a false result (an end-group tag)
                    // stops reading.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static LocationRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LocationRequest(), data);
    }
}
