/*
 * Protocol-buffer nano message with three optional fields: server time (int64, field 1), text
 * (string, field 2) and count (int64, field 3). It can also travel in an Android Parcel through
 * the CREATOR. Each field has a has-flag, and a field is serialized when its flag is set or its
 * value differs from the default. computeSerializedSize and writeTo use the same tests, so the
 * computed size matches the bytes written.
 */
package app.protomessage;

import android.os.Parcelable;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

public final class ParcelableRecordMessage extends ParcelableMessageNano {
    /**
     * Parcelable factory that rebuilds instances of this class from a Parcel; Android looks up
     * this public static field by the name CREATOR.
     */
    public static final Parcelable.Creator<ParcelableRecordMessage> CREATOR
            = new ParcelableMessageNanoCreator<ParcelableRecordMessage>(ParcelableRecordMessage.class);

    public long serverTime;
    public boolean hasServerTime;
    public String text;
    public boolean hasText;
    public long count;
    public boolean hasCount;

    public ParcelableRecordMessage() {
        clear();
    }

    /**
     * Resets every field and flag to its default and sets cachedSize to -1, marking the serialized
     * size as not yet computed. The constructor calls this, so a new message starts empty.
     */
    public ParcelableRecordMessage clear() {
        hasServerTime = false;
        serverTime = 0L;
        hasText = false;
        text = "";
        hasCount = false;
        count = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (hasServerTime || serverTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, serverTime);
        }
        if (hasText || !text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, text);
        }
        if (hasCount || count != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, count);
        }
        return size;
    }

    public ParcelableRecordMessage mergeFromInput(CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            // Each tag is field number << 3 | wire type. 8 is field 1 as a varint, 18 is field 2
            // length-delimited (2 << 3 | 2), and 24 is field 3 as a varint. Tag 0 means the input
            // has ended.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    serverTime = input.readInt64();

                    // Setting the flag makes an explicitly received zero get written again on the
                    // next serialization.
                    hasServerTime = true;
                    break;
                }
                case 18: {
                    text = input.readString();

                    hasText = true;
                    break;
                }
                case 24: {
                    count = input.readInt64();

                    hasCount = true;
                    break;
                }
                default: {
                    // Unrecognised fields are passed to parseUnknownField; when it returns false,
                    // parsing stops and the message read so far is returned.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        return mergeFromInput(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (hasServerTime || serverTime != 0L) {
            output.writeInt64(1, serverTime);
        }
        if (hasText || !text.equals("")) {
            output.writeString(2, text);
        }
        if (hasCount || count != 0L) {
            output.writeInt64(3, count);
        }
        // The three fields are written in ascending field number before the superclass writes its
        // part.
        super.writeTo(output);
    }
}
