/*
 * Holds the backend's answer on whether a student account is registered for the parent's phone,
 * with that phone masked, as a protobuf nano message that mergeFrom fills from wire bytes and
 * writeTo with computeSerializedSize writes back. Its public response field is what ProtoCallback
 * reads by reflection to choose between onDealResult and its error hooks.
 */
package app.net.response;

import app.proto.BaseResponse;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/** Whether a student account is registered with the parent's phone, and that phone masked. */
public final class StudentCheckResponse extends MessageNano {
    private static volatile StudentCheckResponse[] _emptyArray;
    public static StudentCheckResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new StudentCheckResponse[0]; } }
        return _emptyArray;
    }

    public BaseResponse response;
    /**
     * Field 2; writeTo skips false, so an absent field and false read the same.
     */
    public boolean registred;
    public String maskStudentPhone;

    public StudentCheckResponse() { clear(); }

    /**
     * Restores wire defaults (no BaseResponse, false, empty string); cachedSize -1 makes the size
     * be computed anew.
     */
    public StudentCheckResponse clear() {
        response = null;
        registred = false;
        maskStudentPhone = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        if (registred) output.writeBool(2, registred);
        if (maskStudentPhone != null && !maskStudentPhone.equals("")) output.writeString(3, maskStudentPhone);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        // Counts only what writeTo writes, using the same checks.
        if (registred) size += CodedOutputByteBufferNano.computeBoolSize(2, registred);
        if (maskStudentPhone != null && !maskStudentPhone.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, maskStudentPhone);
        return size;
    }

    @Override
    public StudentCheckResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: {
                    // Repeated field-1 entries merge into one BaseResponse.
                    if (response == null) response = new BaseResponse();
                    input.readMessage(response);
                    break;
                }
                // Tag 16 is field 2 with wire type 0 (varint), read as a bool; 10 and 26 are the
                // length-delimited fields 1 and 3.
                case 16: {
                    registred = input.readBool();
                    break;
                }
                case 26: {
                    maskStudentPhone = input.readString();
                    break;
                }
                default:
                    // Unknown fields are skipped; a false result from parseUnknownField ends the
                    // merge with what was read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException when data is not a well-formed message.
     */
    public static StudentCheckResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StudentCheckResponse(), data);
    }
}
