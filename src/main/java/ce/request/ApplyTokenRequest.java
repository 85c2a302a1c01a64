// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package ce.request;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** Asks for the visit token of a lesson's live classroom (APPLY_TOKEN_BY_ORDER_COURSE_ID). */
public final class ApplyTokenRequest extends ParcelableMessageNano {
    /**
     * Lets the request travel in a Parcel or an Intent; the creator rebuilds it from its class.
     */
    public static final android.os.Parcelable.Creator<ApplyTokenRequest> CREATOR = new ParcelableMessageNanoCreator<ApplyTokenRequest>(ApplyTokenRequest.class);

    /**
     * The single field, number 1; an empty string means unset and is not sent.
     */
    public String orderCourseId;

    public ApplyTokenRequest() { clear(); }

    /**
     * Resets the id to empty, and cachedSize -1 forces the next size query to recompute.
     */
    public ApplyTokenRequest clear() {
        orderCourseId = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // A null or empty id writes nothing, so a cleared request serializes to zero bytes.
        if (orderCourseId != null && !orderCourseId.equals("")) output.writeString(1, orderCourseId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must skip exactly what writeTo skips, so the computed size matches the bytes written.
        if (orderCourseId != null && !orderCourseId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, orderCourseId);
        return size;
    }

    @Override
    public ApplyTokenRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // A tag of 0 means the input has ended, and parsing returns this message.
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 is field 1 as a length-delimited string.
                case 10: { this.orderCourseId = input.readString(); break; }
                default:
                    // Unknown fields are skipped, so fields this class lacks do not break parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }
}
