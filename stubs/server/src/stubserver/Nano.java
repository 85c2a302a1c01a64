// Backend stand-in (stubs/server): reads and writes the app's own nano message classes by name,
// so this server compiles beside any part of the app and always uses the app's field numbers.
package stubserver;

import com.google.protobuf.nano.MessageNano;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.List;

/** Builds, fills, reads and encodes the app's MessageNano classes, found by class name. */
final class Nano {

    private Nano() {
    }

    static MessageNano create(String className) {
        try {
            return (MessageNano) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("message class missing from the app build: " + className, e);
        }
    }

    /** Parses {@code bytes} (may be empty) as {@code className}. */
    static MessageNano parse(String className, byte[] bytes) throws java.io.IOException {
        return MessageNano.mergeFrom(create(className), bytes == null ? new byte[0] : bytes);
    }

    static byte[] encode(MessageNano message) {
        return MessageNano.toByteArray(message);
    }

    /** Sets a public field; arrays are built from a List of elements of the field's component type. */
    static MessageNano set(MessageNano message, String field, Object value) {
        try {
            Field f = message.getClass().getField(field);
            if (value instanceof List && f.getType().isArray()) {
                List<?> list = (List<?>) value;
                Object array = Array.newInstance(f.getType().getComponentType(), list.size());
                for (int i = 0; i < list.size(); i++) {
                    Array.set(array, i, list.get(i));
                }
                value = array;
            }
            f.set(message, value);
            return message;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(message.getClass().getName() + " has no field " + field, e);
        }
    }

    static Object get(MessageNano message, String field) {
        if (message == null) {
            return null;
        }
        try {
            return message.getClass().getField(field).get(message);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(message.getClass().getName() + " has no field " + field, e);
        }
    }

    static String str(MessageNano message, String field) {
        Object v = get(message, field);
        return v == null ? "" : v.toString();
    }

    static boolean bool(MessageNano message, String field) {
        Object v = get(message, field);
        return v instanceof Boolean && (Boolean) v;
    }

    /** An app.proto.BaseResponse with this code and message (hint = message when it is an error). */
    static MessageNano base(int errorCode, String message) {
        MessageNano base = create("app.proto.BaseResponse");
        set(base, "errorCode", errorCode);
        set(base, "errorMessage", message == null ? "" : message);
        set(base, "hintMessage", errorCode == 0 || message == null ? "" : message);
        return base;
    }

    /** A new response message of {@code className} whose "response" head says {@code errorCode}. */
    static MessageNano answer(String className, int errorCode, String message) {
        return set(create(className), "response", base(errorCode, message));
    }

    static MessageNano ok(String className) {
        return answer(className, 0, "");
    }
}
