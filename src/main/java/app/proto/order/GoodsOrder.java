// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.proto.order;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/**
 * A goods order with a price, a status and two class counts, plus optional nested course info and
 * user info in fields 5 and 6.
 */
public final class GoodsOrder extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<GoodsOrder> CREATOR = new ParcelableMessageNanoCreator<GoodsOrder>(GoodsOrder.class);

    private static volatile GoodsOrder[] _emptyArray;
    public static GoodsOrder[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new GoodsOrder[0]; } }
        return _emptyArray;
    }

    public double price;
    public int status;
    public int classCount;
    public int classLength;
    public CourseInfo courseInfo;
    public app.proto.UserInfo userInfo;

    public GoodsOrder() { clear(); }

    /**
     * Both nested messages reset to null, so a parsed order that lacks field 5 or 6 still holds
     * null there.
     */
    public GoodsOrder clear() {
        price = 0D;
        status = 0;
        classCount = 0;
        classLength = 0;
        courseInfo = null;
        userInfo = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // price is field 1 in this message but field 2 in CourseOrder, so the two numberings must
        // not be mixed up.
        if (price != 0D) output.writeDouble(1, price);
        if (status != 0) output.writeInt32(2, status);
        if (classCount != 0) output.writeInt32(3, classCount);
        if (classLength != 0) output.writeInt32(4, classLength);
        // A nested message is sent whenever it is non-null, even if all its fields are default. In
        // that case it goes out as a tag with length 0.
        if (courseInfo != null) output.writeMessage(5, courseInfo);
        if (userInfo != null) output.writeMessage(6, userInfo);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the superclass size, then adds each field's tag, length and value bytes,
        // under the same conditions as writeTo.
        int size = super.computeSerializedSize();
        if (price != 0D) size += CodedOutputByteBufferNano.computeDoubleSize(1, price);
        if (status != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, status);
        if (classCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, classCount);
        if (classLength != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, classLength);
        if (courseInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(5, courseInfo);
        if (userInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(6, userInfo);
        return size;
    }

    @Override
    public GoodsOrder mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 9 is field 1 with fixed 64-bit type. Tags 16, 24 and 32 are fields 2 to 4 as
                // varints.
                case 9: { this.price = input.readDouble(); break; }
                case 16: { this.status = input.readInt32(); break; }
                case 24: { this.classCount = input.readInt32(); break; }
                case 32: { this.classLength = input.readInt32(); break; }
                // Tags 42 (field 5) and 50 (field 6) are length-delimited. readMessage reads only
                // the stated length and merges into the instance already present, if one is set.
                case 42: { if (courseInfo == null) courseInfo = new CourseInfo(); input.readMessage(courseInfo); break; }
                case 50: { if (userInfo == null) userInfo = new app.proto.UserInfo(); input.readMessage(userInfo); break; }
                default:
                    // Skipped fields are lost, so re-serializing a parsed GoodsOrder drops
                    // anything this class does not declare.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static GoodsOrder parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GoodsOrder(), data);
    }
}
