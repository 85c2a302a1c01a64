// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package ce.request;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** The visit token of a lesson's live classroom (the classroom page's visit_token). */
public final class ApplyTokenResponse extends ParcelableMessageNano {
    /**
     * Lets the response travel in a Parcel; the creator rebuilds it from its class.
     */
    public static final android.os.Parcelable.Creator<ApplyTokenResponse> CREATOR = new ParcelableMessageNanoCreator<ApplyTokenResponse>(ApplyTokenResponse.class);

    /**
     * A nested message on field 1, null until one is read or set.
     */
    public app.proto.BaseResponse response;
    public String token;

    public ApplyTokenResponse() { clear(); }

    public ApplyTokenResponse clear() {
        // Null means no nested message is written, so a cleared response serializes to zero bytes.
        response = null;
        token = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // The nested message goes out length-delimited on field 1 only when present.
        if (response != null) output.writeMessage(1, response);
        if (token != null && !token.equals("")) output.writeString(2, token);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // computeMessageSize counts the tag, the length prefix and the nested message's own size.
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (token != null && !token.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, token);
        return size;
    }

    @Override
    public ApplyTokenResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // When field 1 appears more than once, each occurrence merges into the same object
                // instead of replacing it, which is the protobuf merge rule for message fields.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                // Tag 18 is field 2 as a length-delimited string; a later occurrence overwrites an
                // earlier one.
                case 18: { this.token = input.readString(); break; }
                default:
                    // Unknown tags are skipped; an end-group tag stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }
}
