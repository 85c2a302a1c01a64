// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.home.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** The home page of a city: banners, selections, videos and the advertisement frame. */
public final class HomeData extends ParcelableMessageNano {
    /**
     * Required by Parcelable: Android uses it to rebuild a HomeData read from a Parcel, for
     * example when the page data travels in an Intent or Bundle.
     */
    public static final android.os.Parcelable.Creator<HomeData> CREATOR = new ParcelableMessageNanoCreator<HomeData>(HomeData.class);

    /**
     * One shared zero-length array, made on first use; the second null check under the lock keeps
     * it to a single instance.
     */
    private static volatile HomeData[] _emptyArray;
    public static HomeData[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new HomeData[0]; } }
        return _emptyArray;
    }

    public app.proto.BaseResponse response;
    public app.model.HomeBanner[] banners;
    public app.model.HomeBanner[] selections;
    public app.model.HomeBanner[] videos;
    public app.model.Advertisement advertisement;

    public HomeData() { clear(); }

    public HomeData clear() {
        response = null;
        // Empty arrays rather than null let callers loop over the lists unchecked. writeTo still
        // guards null because the fields are public.
        banners = app.model.HomeBanner.emptyArray();
        selections = app.model.HomeBanner.emptyArray();
        videos = app.model.HomeBanner.emptyArray();
        advertisement = null;
        // Drops any size computed before, since the fields just changed.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Field numbers 1 to 5 must match mergeFrom's tags. Each list element is written as its
        // own entry under the same number, and null elements are skipped.
        if (response != null) output.writeMessage(1, response);
        if (banners != null) for (int i = 0; i < banners.length; i++) { if (banners[i] != null) output.writeMessage(2, banners[i]); }
        if (selections != null) for (int i = 0; i < selections.length; i++) { if (selections[i] != null) output.writeMessage(3, selections[i]); }
        if (videos != null) for (int i = 0; i < videos.length; i++) { if (videos[i] != null) output.writeMessage(4, videos[i]); }
        if (advertisement != null) output.writeMessage(5, advertisement);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Mirrors writeTo check for check; a mismatch would make the length prefix written for
        // this message disagree with its bytes.
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (banners != null) for (int i = 0; i < banners.length; i++) { if (banners[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(2, banners[i]); }
        if (selections != null) for (int i = 0; i < selections.length; i++) { if (selections[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(3, selections[i]); }
        if (videos != null) for (int i = 0; i < videos.length; i++) { if (videos[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(4, videos[i]); }
        if (advertisement != null) size += CodedOutputByteBufferNano.computeMessageSize(5, advertisement);
        return size;
    }

    @Override
    public HomeData mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input is exhausted.
                case 0: return this;
                // Tag 10 is field 1, length-delimited: (1 << 3) | 2. An existing response is
                // merged into, not replaced.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 18: {
                    // Counts the back-to-back tag-18 entries starting with this one, without
                    // consuming them, so the array grows once per run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = banners == null ? 0 : banners.length;
                    app.model.HomeBanner[] newArray = new app.model.HomeBanner[i + arrayLength];
                    if (i != 0) System.arraycopy(banners, 0, newArray, 0, i);
                    // Example: with two banners held and a run of three, newArray has 5 slots and
                    // slots 0-1 are copied. Slots 2 and 3 are each read and followed by readTag,
                    // which consumes the next 18. Slot 4 is read without readTag, so the next loop
                    // pass sees whatever follows the run.
                    for (; i < newArray.length - 1; i++) { newArray[i] = new app.model.HomeBanner(); input.readMessage(newArray[i]); input.readTag(); }
                    newArray[i] = new app.model.HomeBanner(); input.readMessage(newArray[i]);
                    // New items are appended, so merging twice keeps both sets.
                    banners = newArray;
                    break;
                }
                case 26: {
                    // Same run reading as for banners, tag 26 ((3 << 3) | 2).
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = selections == null ? 0 : selections.length;
                    app.model.HomeBanner[] newArray = new app.model.HomeBanner[i + arrayLength];
                    if (i != 0) System.arraycopy(selections, 0, newArray, 0, i);
                    for (; i < newArray.length - 1; i++) { newArray[i] = new app.model.HomeBanner(); input.readMessage(newArray[i]); input.readTag(); }
                    newArray[i] = new app.model.HomeBanner(); input.readMessage(newArray[i]);
                    selections = newArray;
                    break;
                }
                case 34: {
                    // Same again for videos, tag 34 ((4 << 3) | 2).
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = videos == null ? 0 : videos.length;
                    app.model.HomeBanner[] newArray = new app.model.HomeBanner[i + arrayLength];
                    if (i != 0) System.arraycopy(videos, 0, newArray, 0, i);
                    for (; i < newArray.length - 1; i++) { newArray[i] = new app.model.HomeBanner(); input.readMessage(newArray[i]); input.readTag(); }
                    newArray[i] = new app.model.HomeBanner(); input.readMessage(newArray[i]);
                    videos = newArray;
                    break;
                }
                // Tag 42 is field 5; like response, an existing advertisement is merged into.
                case 42: { if (advertisement == null) advertisement = new app.model.Advertisement(); input.readMessage(advertisement); break; }
                default:
                    // Unknown fields are skipped; false, given for an end-group tag, ends the
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Malformed bytes throw InvalidProtocolBufferNanoException.
     */
    public static HomeData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HomeData(), data);
    }
}
