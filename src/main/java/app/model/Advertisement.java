// A protobuf-nano message whose field numbers the backend stand-in (stubs/server) shares.
package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

/** The home page's advertisement frame: a grid of pictures placed in design units. */
public final class Advertisement extends ParcelableMessageNano {
    /**
     * Lets the whole frame, nested items included, travel in a Parcel as protobuf bytes.
     */
    public static final android.os.Parcelable.Creator<Advertisement> CREATOR = new ParcelableMessageNanoCreator<Advertisement>(Advertisement.class);

    /**
     * The same lazy shared-array pattern as Item.emptyArray, which clear uses to give items a
     * non-null default.
     */
    private static volatile Advertisement[] _emptyArray;
    public static Advertisement[] emptyArray() {
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new Advertisement[0]; } }
        return _emptyArray;
    }

    /**
     * One corner as two floats, each written as a fixed 32-bit value.
     */
    public static final class Point extends ParcelableMessageNano {
        public static final android.os.Parcelable.Creator<Point> CREATOR = new ParcelableMessageNanoCreator<Point>(Point.class);

        private static volatile Point[] _emptyArray;
        public static Point[] emptyArray() {
            if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new Point[0]; } }
            return _emptyArray;
        }

        public float x;
        public float y;

        public Point() { clear(); }

        public Point clear() {
            x = 0F;
            y = 0F;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // A coordinate of 0F is not written; -0F compares equal to 0F and is skipped too,
            // while NaN compares unequal and is written.
            if (x != 0F) output.writeFloat(1, x);
            if (y != 0F) output.writeFloat(2, y);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-zero coordinate costs 5 bytes: one tag byte plus four fixed bytes.
            if (x != 0F) size += CodedOutputByteBufferNano.computeFloatSize(1, x);
            if (y != 0F) size += CodedOutputByteBufferNano.computeFloatSize(2, y);
            return size;
        }

        @Override
        public Point mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // 13 is field 1 with wire type 5 (fixed 32-bit), and 21 is field 2 with the
                    // same type.
                    case 13: { this.x = input.readFloat(); break; }
                    case 21: { this.y = input.readFloat(); break; }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static Point parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Point(), data);
        }
    }

    public static final class Region extends ParcelableMessageNano {
        public static final android.os.Parcelable.Creator<Region> CREATOR = new ParcelableMessageNanoCreator<Region>(Region.class);

        private static volatile Region[] _emptyArray;
        public static Region[] emptyArray() {
            if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new Region[0]; } }
            return _emptyArray;
        }

        /**
         * Either corner may stay null when the bytes lack it, so users must check both.
         */
        public Point topLeft;
        public Point bottomRight;

        public Region() { clear(); }

        public Region clear() {
            topLeft = null;
            bottomRight = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // A null corner is left out, and on reading the field stays null rather than becoming
            // a zero Point.
            if (topLeft != null) output.writeMessage(1, topLeft);
            if (bottomRight != null) output.writeMessage(2, bottomRight);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (topLeft != null) size += CodedOutputByteBufferNano.computeMessageSize(1, topLeft);
            if (bottomRight != null) size += CodedOutputByteBufferNano.computeMessageSize(2, bottomRight);
            return size;
        }

        @Override
        public Region mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // A second field 1 merges into the existing Point, so a later x or y
                    // overwrites the earlier one while an absent one keeps the earlier value.
                    case 10: { if (topLeft == null) topLeft = new Point(); input.readMessage(topLeft); break; }
                    case 18: { if (bottomRight == null) bottomRight = new Point(); input.readMessage(bottomRight); break; }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static Region parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Region(), data);
        }
    }

    /** One picture of the frame; actionType 1 opens the page whose url is in extra (JSON). */
    public static final class Item extends ParcelableMessageNano {
        /**
         * Lets a single picture be passed on its own in a Parcel.
         */
        public static final android.os.Parcelable.Creator<Item> CREATOR = new ParcelableMessageNanoCreator<Item>(Item.class);

        private static volatile Item[] _emptyArray;
        public static Item[] emptyArray() {
            if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new Item[0]; } }
            return _emptyArray;
        }

        public long id;
        public String imageUrl;
        public int actionType;
        public String extra;
        public Region region;

        public Item() { clear(); }

        public Item clear() {
            id = 0L;
            imageUrl = "";
            actionType = 0;
            extra = "";
            region = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // id goes out as a varint; an id of 300 takes one tag byte and two value bytes.
            if (id != 0L) output.writeInt64(1, id);
            if (imageUrl != null && !imageUrl.equals("")) output.writeString(2, imageUrl);
            if (actionType != 0) output.writeInt32(3, actionType);
            if (extra != null && !extra.equals("")) output.writeString(4, extra);
            // region is written only when non-null; an empty but non-null Region still costs 2
            // bytes, a tag and a zero length.
            if (region != null) output.writeMessage(5, region);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (id != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, id);
            if (imageUrl != null && !imageUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, imageUrl);
            if (actionType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, actionType);
            if (extra != null && !extra.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, extra);
            if (region != null) size += CodedOutputByteBufferNano.computeMessageSize(5, region);
            return size;
        }

        @Override
        public Item mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: { this.id = input.readInt64(); break; }
                    case 18: { this.imageUrl = input.readString(); break; }
                    case 24: { this.actionType = input.readInt32(); break; }
                    case 34: { this.extra = input.readString(); break; }
                    // 42 is field 5 length-delimited; a repeated field 5 merges into the existing
                    // Region.
                    case 42: { if (region == null) region = new Region(); input.readMessage(region); break; }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static Item parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Item(), data);
        }
    }

    public boolean enabled;
    public boolean hasGrid;
    public float ratio;
    public float heightRatio;
    /**
     * Non-null after construction or clear; parsing swaps in a larger array instead of adding to
     * the old one in place.
     */
    public Item[] items;

    public Advertisement() { clear(); }

    public Advertisement clear() {
        enabled = false;
        hasGrid = false;
        ratio = 0F;
        heightRatio = 0F;
        // The shared empty array means a frame with no items loops zero times instead of failing
        // on null.
        items = Item.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Booleans are written only when true, so false and absent read back alike.
        if (enabled) output.writeBool(1, enabled);
        if (hasGrid) output.writeBool(2, hasGrid);
        if (ratio != 0F) output.writeFloat(3, ratio);
        if (heightRatio != 0F) output.writeFloat(4, heightRatio);
        // Each item is written as its own field-5 entry, one after another; null slots are
        // skipped, so the reader gets a shorter array.
        if (items != null) for (int i = 0; i < items.length; i++) { if (items[i] != null) output.writeMessage(5, items[i]); }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (enabled) size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
        if (hasGrid) size += CodedOutputByteBufferNano.computeBoolSize(2, hasGrid);
        if (ratio != 0F) size += CodedOutputByteBufferNano.computeFloatSize(3, ratio);
        if (heightRatio != 0F) size += CodedOutputByteBufferNano.computeFloatSize(4, heightRatio);
        // Must skip the same null slots as writeTo, or the size would not match the written bytes.
        if (items != null) for (int i = 0; i < items.length; i++) { if (items[i] != null) size += CodedOutputByteBufferNano.computeMessageSize(5, items[i]); }
        return size;
    }

    @Override
    public Advertisement mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 8: { this.enabled = input.readBool(); break; }
                case 16: { this.hasGrid = input.readBool(); break; }
                // 29 and 37 are fields 3 and 4 as fixed 32-bit floats.
                case 29: { this.ratio = input.readFloat(); break; }
                case 37: { this.heightRatio = input.readFloat(); break; }
                case 42: {
                    // Counts how many field-5 entries follow back to back, including the one whose
                    // tag was just read, then rewinds so they can be read in turn.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    // Items from earlier in the input are kept and the new ones appended: with 2
                    // items present and 3 consecutive entries, newArray has 5 slots, slots 0 and 1
                    // are copied, and slots 2 to 4 are read.
                    int i = items == null ? 0 : items.length;
                    Item[] newArray = new Item[i + arrayLength];
                    if (i != 0) System.arraycopy(items, 0, newArray, 0, i);
                    // Every entry but the last is followed by readTag to consume the next field-5
                    // tag; the last is read without it, so the outer loop reads whatever tag
                    // follows the run.
                    for (; i < newArray.length - 1; i++) { newArray[i] = new Item(); input.readMessage(newArray[i]); input.readTag(); }
                    // Here i equals newArray.length - 1, the last slot, which the loop left
                    // unfilled.
                    newArray[i] = new Item(); input.readMessage(newArray[i]);
                    // Replaces the reference, so an array obtained before parsing no longer
                    // reflects this message.
                    items = newArray;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static Advertisement parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses the whole array; malformed bytes throw instead of yielding a partial frame.
        return MessageNano.mergeFrom(new Advertisement(), data);
    }
}
