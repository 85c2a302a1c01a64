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

/** Counts behind the user-centre badges. */
public final class TipInfoRsp extends ParcelableMessageNano {
    /**
     * Lets Android rebuild the response from a Parcel through the nano library's creator for this
     * class.
     */
    public static final android.os.Parcelable.Creator<TipInfoRsp> CREATOR = new ParcelableMessageNanoCreator<TipInfoRsp>(TipInfoRsp.class);

    private static volatile TipInfoRsp[] _emptyArray;
    public static TipInfoRsp[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new TipInfoRsp[0]; } }
        return _emptyArray;
    }

    /**
     * A nested message that holds two counters. It has its own creator, empty array and parseFrom,
     * so it can also be used on its own.
     */
    public static final class TipCount extends ParcelableMessageNano {
        public static final android.os.Parcelable.Creator<TipCount> CREATOR = new ParcelableMessageNanoCreator<TipCount>(TipCount.class);

        private static volatile TipCount[] _emptyArray;
        public static TipCount[] emptyArray() {
            if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new TipCount[0]; } }
            return _emptyArray;
        }

        public int orderCount;
        public int unreadCount;

        /**
         * Both counters start at 0 through clear.
         */
        public TipCount() { clear(); }

        public TipCount clear() {
            orderCount = 0;
            unreadCount = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // A count of 0 is not written, so on the reading side a zero count and an absent count
            // look the same.
            if (orderCount != 0) output.writeInt32(1, orderCount);
            if (unreadCount != 0) output.writeInt32(2, unreadCount);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must apply the same zero checks as writeTo, or the length prefix that the enclosing
            // TipInfoRsp writes would not match the bytes.
            int size = super.computeSerializedSize();
            if (orderCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, orderCount);
            if (unreadCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, unreadCount);
            return size;
        }

        @Override
        public TipCount mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // 8 is field 1 as a varint (1<<3|0), and 16 is field 2 as a varint (2<<3|0).
                    case 8: { this.orderCount = input.readInt32(); break; }
                    case 16: { this.unreadCount = input.readInt32(); break; }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        /**
         * Parses a standalone TipCount from bytes into a fresh instance. Malformed input throws
         * InvalidProtocolBufferNanoException.
         */
        public static TipCount parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TipCount(), data);
        }
    }

    /**
     * Both message fields are null until they are set or read, so callers must check for null
     * before use.
     */
    public app.proto.BaseResponse response;
    public TipCount tipCount;

    public TipInfoRsp() { clear(); }

    public TipInfoRsp clear() {
        response = null;
        tipCount = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // A nested message is written whenever it is non-null. An empty TipCount still costs its
        // tag and a zero length byte.
        if (response != null) output.writeMessage(1, response);
        if (tipCount != null) output.writeMessage(2, tipCount);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // computeMessageSize counts the tag, the length prefix and the nested message's own size.
        if (response != null) size += CodedOutputByteBufferNano.computeMessageSize(1, response);
        if (tipCount != null) size += CodedOutputByteBufferNano.computeMessageSize(2, tipCount);
        return size;
    }

    @Override
    public TipInfoRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 is field 1 length-delimited. If response already exists, the new bytes
                // merge into it instead of replacing it, so a second field-1 entry updates only
                // the fields it carries.
                case 10: { if (response == null) response = new app.proto.BaseResponse(); input.readMessage(response); break; }
                // Same merge rule for tipCount under tag 18 (field 2, length-delimited).
                case 18: { if (tipCount == null) tipCount = new TipCount(); input.readMessage(tipCount); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Builds a fresh instance and merges data into it. Malformed bytes throw
     * InvalidProtocolBufferNanoException.
     */
    public static TipInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TipInfoRsp(), data);
    }
}
