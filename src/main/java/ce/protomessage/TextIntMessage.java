/*
 * Protocol buffer nano message with a string in field 1 and an int32 in field 2, parcelable
 * through the nano creator. clear resets text to empty, number to -1 and both presence flags, and
 * sets cachedSize to -1 so the size is computed again. mergeFrom reads tags until the input ends.
 * writeTo and computeSerializedSize apply the same test to each field, so the computed size
 * matches the bytes written.
 */
package ce.protomessage;

import android.os.Parcelable;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.android.ParcelableMessageNano;
import com.google.protobuf.nano.android.ParcelableMessageNanoCreator;

import java.io.IOException;

public final class TextIntMessage extends ParcelableMessageNano {

  public String text;
  public boolean hasText;

  public int number;  // default = -1;
  public boolean hasNumber;


  /**
   * Parcelable boilerplate
   */
  public static final Parcelable.Creator<TextIntMessage> CREATOR =
      new ParcelableMessageNanoCreator<TextIntMessage>(TextIntMessage.class);

  public TextIntMessage() {
    clear();
  }

  public TextIntMessage clear() {
    text = "";
    hasText = false;
    number = -1;
    hasNumber = false;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (hasText || !text.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, text);
    }
    // A field counts only if it was set or differs from its default, so a freshly cleared message
    // adds nothing here beyond the size from super.
    if (number != -1 || hasNumber) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, number);
    }
    return size;
  }

  @Override
  public TextIntMessage mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // A tag of 0 marks the end of input.
        case 0:
          return this;
        // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2.
        case 10: {
          text = input.readString();
          hasText = true;
          break;
        }
        // Tag 16 is field 2 with wire type 0, varint: (2 << 3) | 0.
        case 16: {
          int number = input.readInt32();
          // Only -1, 1 and 2 are kept; any other value is read and dropped, leaving number and
          // hasNumber as they were.
          switch (number) {
            case -1:
            case 1:
            case 2:
              this.number = number;
              hasNumber = true;
              break;
          }
          break;
        }
        default: {
          // Unknown fields are skipped; a false result, such as for an end-group tag, stops
          // parsing.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (hasText || !text.equals("")) {
      output.writeString(1, text);
    }
    if (number != -1 || hasNumber) {
      output.writeInt32(2, number);
    }
    // Known fields are written before the output handled by super.
    super.writeTo(output);
  }

}
