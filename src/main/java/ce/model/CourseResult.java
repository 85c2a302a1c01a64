// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package ce.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import app.model.CourseItem;

/** A student's lessons with their counts, and the student's diagnosis count. */
public final class CourseResult extends MessageNano {

    public CourseItem[] courseItems;
    public int diagnosisCount;

    public CourseResult() { clear(); }

    public CourseResult clear() {
        courseItems = CourseItem.emptyArray();
        diagnosisCount = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        for (CourseItem item : courseItems) {
            if (item != null) output.writeMessage(1, item);
        }
        if (diagnosisCount != 0) output.writeInt32(2, diagnosisCount);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (CourseItem item : courseItems) {
            if (item != null) size += CodedOutputByteBufferNano.computeMessageSize(1, item);
        }
        if (diagnosisCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, diagnosisCount);
        return size;
    }

    @Override
    public CourseResult mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: {
                    int n = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = courseItems.length;
                    CourseItem[] a = new CourseItem[i + n];
                    System.arraycopy(courseItems, 0, a, 0, i);
                    for (; i < a.length - 1; i++) {
                        a[i] = new CourseItem();
                        input.readMessage(a[i]);
                        input.readTag();
                    }
                    a[i] = new CourseItem();
                    input.readMessage(a[i]);
                    courseItems = a;
                    break;
                }
                case 16: { this.diagnosisCount = input.readInt32(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static CourseResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CourseResult(), data);
    }
}
