// Generated from the net helper's message spec (javanano style). Field numbers are shared with stubs/server.
package ce.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ImageItem extends MessageNano {
    private static volatile ImageItem[] _emptyArray;
    public static ImageItem[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new ImageItem[0]; } }
        return _emptyArray;
    }

    public String id;
    public String url;

    public ImageItem() { clear(); }

    public ImageItem clear() {
        id = "";
        url = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (id != null && !id.equals("")) output.writeString(1, id);
        if (url != null && !url.equals("")) output.writeString(2, url);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (id != null && !id.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, id);
        if (url != null && !url.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, url);
        return size;
    }

    @Override
    public ImageItem mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: { this.id = input.readString(); break; }
                case 18: { this.url = input.readString(); break; }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static ImageItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ImageItem(), data);
    }
}
