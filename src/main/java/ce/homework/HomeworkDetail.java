// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package ce.homework;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** A student's homework: its paper and its summary; ready = the result can be shown. */
public final class HomeworkDetail extends ParcelableMessageNano {
    /**
     * Lets the message travel in a Parcel, for example as an Intent extra; the creator rebuilds a
     * HomeworkDetail from what writeToParcel stored.
     */
    public static final android.os.Parcelable.Creator<HomeworkDetail> CREATOR = new ParcelableMessageNanoCreator<HomeworkDetail>(HomeworkDetail.class);

    private static volatile HomeworkDetail[] _emptyArray;
    /**
     * Returns one shared zero-length array, built once under the library's lazy-init lock; the
     * volatile field and the second null check keep two threads from each publishing their own.
     */
    public static HomeworkDetail[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new HomeworkDetail[0]; } }
        return _emptyArray;
    }

    public PaperInfo paperInfo;
    public HomeworkSummary summary;
    /**
     * Sent only when true, so a reader cannot tell false from absent; both parse as false.
     */
    public boolean ready;

    public HomeworkDetail() { clear(); }

    public HomeworkDetail clear() {
        paperInfo = null;
        summary = null;
        ready = false;
        // -1 marks the serialized size as not yet computed, so the next size pass recomputes it
        // instead of reusing a size from before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (paperInfo != null) output.writeMessage(1, paperInfo);
        if (summary != null) output.writeMessage(2, summary);
        if (ready) output.writeBool(3, ready);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must skip exactly the fields writeTo skips, because a nested message's length prefix
        // comes from the size this pass caches. Example: ready true with no paper and no summary
        // gives 2 bytes, tag 24 and the value 1.
        if (paperInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(1, paperInfo);
        if (summary != null) size += CodedOutputByteBufferNano.computeMessageSize(2, summary);
        if (ready) size += CodedOutputByteBufferNano.computeBoolSize(3, ready);
        return size;
    }

    @Override
    public HomeworkDetail mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 is field 1, length-delimited; a second occurrence merges into the
                // existing PaperInfo instead of replacing it. Tag 0 above means the input is used
                // up.
                case 10: { if (paperInfo == null) paperInfo = new PaperInfo(); input.readMessage(paperInfo); break; }
                case 18: { if (summary == null) summary = new HomeworkSummary(); input.readMessage(summary); break; }
                case 24: { this.ready = input.readBool(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public PaperInfo getPaper() { return paperInfo; }
    public boolean isReady() { return ready; }

    public static HomeworkDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HomeworkDetail(), data);
    }
}
