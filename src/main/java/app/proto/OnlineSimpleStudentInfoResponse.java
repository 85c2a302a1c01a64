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

/** Base info of the parent's current student (start flow's base_info). */
public final class OnlineSimpleStudentInfoResponse extends ParcelableMessageNano {
    /**
     * Parcelable creator so Android can rebuild this response from a Parcel.
     */
    public static final android.os.Parcelable.Creator<OnlineSimpleStudentInfoResponse> CREATOR = new ParcelableMessageNanoCreator<OnlineSimpleStudentInfoResponse>(OnlineSimpleStudentInfoResponse.class);

    private static volatile OnlineSimpleStudentInfoResponse[] _emptyArray;
    public static OnlineSimpleStudentInfoResponse[] emptyArray() {
        // Single shared empty array, created on first call under double-checked locking.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new OnlineSimpleStudentInfoResponse[0]; } }
        return _emptyArray;
    }

    /**
     * Nested messages in fields 1, 2 and 5. Each is null until its field is seen in the input.
     */
    public app.proto.BaseResponse response;
    public UserInfo studentInfo;
    /**
     * parentMarkPhone is field 3 as a string, and cityId is field 4 as an int32 varint.
     */
    public String parentMarkPhone;
    public int cityId;
    public GradeInfo grade;
    /**
     * Written only when true, so false and absent are the same on the wire. When set, it costs 2
     * bytes: one tag byte (48) and one value byte.
     */
    public boolean active;
    /**
     * Field 7 as an int32 varint. 0 is left out and reads back as 0.
     */
    public int studentType;

    public OnlineSimpleStudentInfoResponse() { clear(); }

    /**
     * Drops all nested messages, empties the phone string, zeroes the numbers, sets active to
     * false and marks the cached size unknown.
     */
    public OnlineSimpleStudentInfoResponse clear() {
        response = null;
        studentInfo = null;
        parentMarkPhone = "";
        cityId = 0;
        grade = null;
        active = false;
        studentType = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Fields are emitted in number order 1 to 7. Null messages, empty strings, zero ints and
        // false are all skipped.
        if (response != null) output.writeMessage(1, response);
        if (studentInfo != null) output.writeMessage(2, studentInfo);
        if (parentMarkPhone != null && !parentMarkPhone.equals("")) output.writeString(3, parentMarkPhone);
        if (cityId != 0) output.writeInt32(4, cityId);
        if (grade != null) output.writeMessage(5, grade);
        if (active) output.writeBool(6, active);
        if (studentType != 0) output.writeInt32(7, studentType);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Adds up exactly what writeTo emits. For active that is computeBoolSize(6, true), which
        // is 2 bytes.
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (studentInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(2, studentInfo);
        if (parentMarkPhone != null && !parentMarkPhone.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, parentMarkPhone);
        if (cityId != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, cityId);
        if (grade != null) size += CodedOutputByteBufferNano.computeMessageSize(5, grade);
        if (active) size += CodedOutputByteBufferNano.computeBoolSize(6, active);
        if (studentType != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, studentType);
        return size;
    }

    @Override
    public OnlineSimpleStudentInfoResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tags 10, 18 and 42 are the nested messages in fields 1, 2 and 5. Each is created
                // on first sight and merged into if it appears again.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                case 18: { if (studentInfo == null) studentInfo = new UserInfo(); input.readMessage(studentInfo); break; }
                // Tag 26 is field 3 (string), and tags 32, 48 and 56 are fields 4, 6 and 7 as
                // varints. A later value overwrites an earlier one.
                case 26: { this.parentMarkPhone = input.readString(); break; }
                case 32: { this.cityId = input.readInt32(); break; }
                case 42: { if (grade == null) grade = new GradeInfo(); input.readMessage(grade); break; }
                case 48: { this.active = input.readBool(); break; }
                case 56: { this.studentType = input.readInt32(); break; }
                default:
                    // Unknown fields are skipped. An end-group tag stops parsing and returns what
                    // has been read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Decodes a whole byte array into a new instance. Fields missing from it keep their clear()
     * defaults.
     */
    public static OnlineSimpleStudentInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnlineSimpleStudentInfoResponse(), data);
    }
}
