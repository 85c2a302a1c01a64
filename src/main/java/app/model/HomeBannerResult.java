// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

public final class HomeBannerResult extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<HomeBannerResult> CREATOR = new ParcelableMessageNanoCreator<HomeBannerResult>(HomeBannerResult.class);

    private static volatile HomeBannerResult[] _emptyArray;
    public static HomeBannerResult[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new HomeBannerResult[0]; } }
        return _emptyArray;
    }

    /**
     * Stays null until it is set or read; writeTo then leaves field 1 out.
     */
    public app.proto.BaseResponse response;
    /**
     * clear sets this to the shared empty array, so it is not null on a fresh or cleared message.
     */
    public app.model.HomeBanner[] banners;

    public HomeBannerResult() { clear(); }

    public HomeBannerResult clear() {
        response = null;
        banners = app.model.HomeBanner.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        // Each non-null banner goes out as its own field-2 entry, and null elements are skipped,
        // so a reader gets only the present banners.
        if (banners != null) for (int i = 0; i < banners.length; i++) { if (banners[i] != null) output.writeMessage(2, banners[i]); }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (banners != null) for (int i = 0; i < banners.length; i++) { if (banners[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(2, banners[i]); }
        return size;
    }

    @Override
    public HomeBannerResult mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 is field 1, length-delimited. A second occurrence merges into the
                // existing BaseResponse instead of replacing it.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 18: {
                    // Counts how many field-2 entries follow one after another from here (at least
                    // 1), then rewinds the input so the loop below can read them.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = banners == null ? 0 : banners.length;
                    // Grows the array: earlier entries are kept and new ones are appended. For
                    // example, 2 banners read before and 3 in a row now give a length of 5, filled
                    // at indexes 2 to 4.
                    app.model.HomeBanner[] newArray = new app.model.HomeBanner[i + arrayLength];
                    if (i != 0) System.arraycopy(banners, 0, newArray, 0, i);
                    // Every entry but the last consumes the next tag, which the counting has shown
                    // is another 18; the last one leaves its following tag for the outer loop's
                    // readTag.
                    for (; i < newArray.length - 1; i++) { newArray[i] = new app.model.HomeBanner(); input.readMessage(newArray[i]); input.readTag(); }
                    newArray[i] = new app.model.HomeBanner(); input.readMessage(newArray[i]);
                    banners = newArray;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static HomeBannerResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Decodes into a fresh result, so banners start from the empty array and no earlier data
        // is merged in.
        return MessageNano.mergeFrom(new HomeBannerResult(), data);
    }
}
