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

/** The start-up advertisement: pictures per size, seconds to show, link, expiry (ms). */
public final class AdvertisementResponse extends ParcelableMessageNano {
    /**
     * Lets the advertisement pass through a Parcel, such as an Intent extra, and come back as this
     * class.
     */
    public static final android.os.Parcelable.Creator<AdvertisementResponse> CREATOR = new ParcelableMessageNanoCreator<AdvertisementResponse>(AdvertisementResponse.class);

    private static volatile AdvertisementResponse[] _emptyArray;
    /**
     * Shared zero-length array, created once under the library lock and published through the
     * volatile field.
     */
    public static AdvertisementResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new AdvertisementResponse[0]; } }
        return _emptyArray;
    }

    public app.proto.BaseResponse response;
    /**
     * Repeated field 2. clear sets it to Resolution's shared empty array.
     */
    public app.media.Resolution[] resolutions;
    public int second;
    public String redirectUrl;
    public long expireTime;

    public AdvertisementResponse() { clear(); }

    public AdvertisementResponse clear() {
        response = null;
        resolutions = app.media.Resolution.emptyArray();
        second = 0;
        redirectUrl = "";
        expireTime = 0L;
        // Setting -1 marks the cached serialized size as stale after the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        // Each picture goes out as its own field-2 occurrence, in array order. Null slots are
        // skipped.
        if (resolutions != null) for (int i = 0; i < resolutions.length; i++) { if (resolutions[i] != null) output.writeMessage(2, resolutions[i]); }
        // Zero seconds is not sent, so a reader sees 0 both when none was given and when 0 was
        // meant.
        if (second != 0) output.writeInt32(3, second);
        if (redirectUrl != null && !redirectUrl.equals("")) output.writeString(4, redirectUrl);
        // Written as a varint of 7 bits per byte, so a value needing 41 bits takes 6 bytes after
        // the tag. 0 is omitted and reads back as 0.
        if (expireTime != 0L) output.writeInt64(5, expireTime);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (resolutions != null) for (int i = 0; i < resolutions.length; i++) { if (resolutions[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(2, resolutions[i]); }
        if (second != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, second);
        if (redirectUrl != null && !redirectUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, redirectUrl);
        // Same skips as writeTo, line for line, so enclosing length prefixes stay correct.
        if (expireTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(5, expireTime);
        return size;
    }

    @Override
    public AdvertisementResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Field 1 merges into a BaseResponse already held, if there is one.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 18: {
                    // Counts how many tag-18 fields follow in a row, including this one, then
                    // rewinds. Three pictures back to back give 3.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = resolutions == null ? 0 : resolutions.length;
                    // Grows the array so pictures from earlier runs are kept. Example: 1 held plus
                    // 3 ahead make 4 slots, with slot 0 copied over.
                    app.media.Resolution[] newArray = new app.media.Resolution[i + arrayLength];
                    if (i != 0) System.arraycopy(resolutions, 0, newArray, 0, i);
                    // Reads all but the last new picture, consuming each following tag, which is
                    // already known to be 18. These are slots 1 and 2 in the example.
                    for (; i < newArray.length - 1; i++) { newArray[i] = new app.media.Resolution(); input.readMessage(newArray[i]); input.readTag(); }
                    // The last picture is read without taking the next tag, which is left for the
                    // outer readTag. This is slot 3 in the example.
                    newArray[i] = new app.media.Resolution(); input.readMessage(newArray[i]);
                    resolutions = newArray;
                    break;
                }
                // Tag 24 is field 3 as a varint (3 << 3 | 0). Tag 40 below is field 5, also a
                // varint, read as 64 bits.
                case 24: { this.second = input.readInt32(); break; }
                case 34: { this.redirectUrl = input.readString(); break; }
                case 40: { this.expireTime = input.readInt64(); break; }
                default:
                    // Unknown fields are skipped, and a false return from parseUnknownField ends
                    // the message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static AdvertisementResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses into a fresh instance. resolutions stays the shared empty array when no field 2
        // is present.
        return MessageNano.mergeFrom(new AdvertisementResponse(), data);
    }
}
