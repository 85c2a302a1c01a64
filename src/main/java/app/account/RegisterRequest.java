/*
 * Serializes and parses the registration message: four optional strings (phone, nick, dev,
 * context) and an optional nested location. clear sets the defaults the constructor starts from.
 * writeTo and computeSerializedSize must skip exactly the same fields, because the computed size
 * is what a length prefix for this message relies on. mergeFrom reads tagged fields until the
 * input ends.
 */
package app.account;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/** Registers a new parent account for a phone that passed the SMS-code check. */
public final class RegisterRequest extends MessageNano {
    private static volatile RegisterRequest[] _emptyArray;
    public static RegisterRequest[] emptyArray() {
        // Double-checked lazy init: the volatile field and the library's shared lock make every
        // caller get the same zero-length array, created once.
        if (_emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) _emptyArray = new RegisterRequest[0]; } }
        return _emptyArray;
    }

    public String phone;
    public String nick;
    public String dev;
    public String context;
    public app.geo.LocationRequest location;

    public RegisterRequest() { clear(); }

    public RegisterRequest clear() {
        phone = "";
        nick = "";
        dev = "";
        context = "";
        location = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Null and empty strings are both left off the wire as defaults, so a parsed copy holds ""
        // for either, never null.
        if (phone != null && !phone.equals("")) output.writeString(1, phone);
        if (nick != null && !nick.equals("")) output.writeString(2, nick);
        if (dev != null && !dev.equals("")) output.writeString(3, dev);
        if (context != null && !context.equals("")) output.writeString(4, context);
        if (location != null) output.writeMessage(5, location);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (phone != null && !phone.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, phone);
        if (nick != null && !nick.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, nick);
        if (dev != null && !dev.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, dev);
        if (context != null && !context.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, context);
        if (location != null) size += CodedOutputByteBufferNano.computeMessageSize(5, location);
        return size;
    }

    @Override
    public RegisterRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        // A tag is the field number shifted left by three plus the wire type, so 10 is field 1
        // length-delimited, 18 is field 2, up to 42 for field 5; readTag gives 0 once the input is
        // used up.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: {
                    phone = input.readString();
                    break;
                }
                case 18: {
                    nick = input.readString();
                    break;
                }
                case 26: {
                    dev = input.readString();
                    break;
                }
                case 34: {
                    context = input.readString();
                    break;
                }
                case 42: {
                    // A repeated field 5 merges into the location already read instead of
                    // replacing it.
                    if (location == null) location = new app.geo.LocationRequest();
                    input.readMessage(location);
                    break;
                }
                default:
                    // Unknown fields are skipped so newer senders still parse; a false return (an
                    // end-group tag) ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static RegisterRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RegisterRequest(), data);
    }
}
