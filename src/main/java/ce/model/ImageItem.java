// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package ce.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** A picture: its server id and url; one picked on the phone has its local path and a negative id until uploaded. */
public final class ImageItem extends ParcelableMessageNano {
    public static final android.os.Parcelable.Creator<ImageItem> CREATOR = new ParcelableMessageNanoCreator<ImageItem>(ImageItem.class);

    private static volatile ImageItem[] _emptyArray;
    public static ImageItem[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new ImageItem[0]; } }
        return _emptyArray;
    }

    public long id;
    public String url;
    public String path;
    public long pictureId;
    public String picturePath;

    public ImageItem() { clear(); }

    public ImageItem clear() {
        id = 0L;
        url = "";
        path = "";
        pictureId = 0L;
        picturePath = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (id != 0L) output.writeInt64(1, id);
        if (url != null && !url.equals("")) output.writeString(2, url);
        if (path != null && !path.equals("")) output.writeString(3, path);
        if (pictureId != 0L) output.writeInt64(4, pictureId);
        if (picturePath != null && !picturePath.equals("")) output.writeString(5, picturePath);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (id != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, id);
        if (url != null && !url.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, url);
        if (path != null && !path.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, path);
        if (pictureId != 0L) size += CodedOutputByteBufferNano.computeInt64Size(4, pictureId);
        if (picturePath != null && !picturePath.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, picturePath);
        return size;
    }

    @Override
    public ImageItem mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 8: { this.id = input.readInt64(); break; }
                case 18: { this.url = input.readString(); break; }
                case 26: { this.path = input.readString(); break; }
                case 32: { this.pictureId = input.readInt64(); break; }
                case 42: { this.picturePath = input.readString(); break; }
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
