/*
 * Holds the backend's answer listing a parent's bound children as a protobuf nano message:
 * MessageNano.mergeFrom drives mergeFrom here to fill the fields from wire bytes, while writeTo
 * and computeSerializedSize turn them back into bytes and must agree on what is written.
 * ProtoCallback reads the public field named response by reflection, so renaming it makes parsing
 * end in its error path, and a null value makes it report errorCode -1. Each child arrives as a
 * nested Relation message.
 */
package app.net.response;

import app.proto.BaseResponse;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/** The children bound to the logged-in parent. */
public final class BindNumResponse extends MessageNano {
    /** One bound child. */
    public static final class Relation extends MessageNano {
        /**
         * Shared zero-length array, created once under the library's lazy-init lock; the volatile
         * field lets later callers skip the lock once it is set.
         */
        private static volatile Relation[] _emptyArray;
        public static Relation[] emptyArray() {
            if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new Relation[0]; } }
            return _emptyArray;
        }

        public String studentId;
        public String name;
        public String phone;

        public Relation() { clear(); }

        /**
         * Resets every field to its wire default, which is why the constructor calls it; a
         * cachedSize of -1 marks the serialized size as not yet computed.
         */
        public Relation clear() {
            studentId = "";
            name = "";
            phone = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Empty or null strings are left out, since a reader gets "" back from clear() anyway.
            if (studentId != null && !studentId.equals("")) output.writeString(1, studentId);
            if (name != null && !name.equals("")) output.writeString(2, name);
            if (phone != null && !phone.equals("")) output.writeString(3, phone);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must test the same conditions as writeTo so the computed size matches the bytes
            // actually written.
            if (studentId != null && !studentId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, studentId);
            if (name != null && !name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, name);
            if (phone != null && !phone.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, phone);
            return size;
        }

        @Override
        public Relation mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                // A tag is the field number shifted left by three plus the wire type: 10 is field
                // 1 with type 2 (length-delimited), 18 is field 2, 26 is field 3. Tag 0 means the
                // input is used up.
                switch (tag) {
                    case 0: return this;
                    case 10: {
                        // A repeated entry for the same field overwrites the earlier value.
                        studentId = input.readString();
                        break;
                    }
                    case 18: {
                        name = input.readString();
                        break;
                    }
                    case 26: {
                        phone = input.readString();
                        break;
                    }
                    default:
                        // Unknown fields are skipped; when parseUnknownField returns false,
                        // merging stops with the fields read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static Relation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Relation(), data);
        }
    }

    private static volatile BindNumResponse[] _emptyArray;
    public static BindNumResponse[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new BindNumResponse[0]; } }
        return _emptyArray;
    }

    public BaseResponse response;
    public Relation[] parentStudentRelation;

    public BindNumResponse() { clear(); }

    public BindNumResponse clear() {
        response = null;
        // Starts as the shared empty array, so readers see no children rather than null.
        parentStudentRelation = Relation.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (response != null) output.writeMessage(1, response);
        // Each child is written as its own field-2 entry; null entries are skipped.
        if (parentStudentRelation != null) for (Relation e : parentStudentRelation) if (e != null) output.writeMessage(2, e);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (parentStudentRelation != null) for (Relation e : parentStudentRelation) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(2, e);
        return size;
    }

    @Override
    public BindNumResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: {
                    // A second field-1 entry merges into the BaseResponse already read instead of
                    // replacing it.
                    if (response == null) response = new BaseResponse();
                    input.readMessage(response);
                    break;
                }
                case 18: {
                    // Each field-2 entry appends one Relation: with two already held, the array is
                    // copied to length 3 and the new message is read into index 2.
                    Relation[] a = java.util.Arrays.copyOf(parentStudentRelation == null ? new Relation[0] : parentStudentRelation, (parentStudentRelation == null ? 0 : parentStudentRelation.length) + 1);
                    a[a.length - 1] = new Relation();
                    input.readMessage(a[a.length - 1]);
                    parentStudentRelation = a;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException when data is not a well-formed message.
     */
    public static BindNumResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BindNumResponse(), data);
    }
}
