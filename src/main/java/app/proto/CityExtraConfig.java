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
 * One city's switch: an int32 city id and a boolean open flag. Both are omitted when at their
 * defaults, 0 and false, so a closed config for city 0 has no bytes of its own.
 */
public final class CityExtraConfig extends ParcelableMessageNano {
    /**
     * Android Parcelable creator for this message.
     */
    public static final android.os.Parcelable.Creator<CityExtraConfig> CREATOR = new ParcelableMessageNanoCreator<CityExtraConfig>(CityExtraConfig.class);

    private static volatile CityExtraConfig[] _emptyArray;
    /**
     * Shared zero-length array, created once under the library's lock.
     */
    public static CityExtraConfig[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new CityExtraConfig[0]; } }
        return _emptyArray;
    }

    public int cityId;
    public boolean open;

    public CityExtraConfig() { clear(); }

    /**
     * Resets to city 0 and closed, and clears the cached size.
     */
    public CityExtraConfig clear() {
        cityId = 0;
        open = false;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (cityId != 0) output.writeInt32(1, cityId);
        // Only true is written; false is the default and leaves the field out.
        if (open) output.writeBool(2, open);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (cityId != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, cityId);
        // A true flag costs 2 bytes: 1 tag byte and 1 varint byte.
        if (open) size += CodedOutputByteBufferNano.computeBoolSize(2, open);
        return size;
    }

    @Override
    public CityExtraConfig mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // 8 is field 1 varint and 16 is field 2 varint; readBool yields true for any
                // non-zero varint.
                case 8: { this.cityId = input.readInt32(); break; }
                case 16: { this.open = input.readBool(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Parses a config from bytes; empty input gives city 0, closed.
     */
    public static CityExtraConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CityExtraConfig(), data);
    }
}
