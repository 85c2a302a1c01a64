/*
 * Parses JSON text with org.json, then walks the parsed value against a reflected target type.
 * Lists are built element by element, with each element read using the list's item type. Strings
 * and numbers are converted, and booleans are passed through as parsed. Any other type is filled
 * by creating an instance and setting its public non-static fields from matching keys, recursing
 * into each field's generic type.
 */
package ce.yb;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonKey;

/**
 * Reads JSON text into objects: a list ({@code List<X>}) from an array, an object's public fields
 * from the keys of their names (or of their {@link JsonKey}); strings, numbers and booleans.
 */
public class e {

    /** The value of json as type; null for empty text. */
    public Object a(String json, Type type) throws JSONException {
        // Text that is blank or only whitespace gives null instead of a parse error.
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        // Only the first JSON value in the text is parsed, and read maps it onto type.
        return read(new org.json.JSONTokener(json).nextValue(), type);
    }

    private Object read(Object value, Type type) throws JSONException {
        // A JSON null at any depth reads as null.
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        // A list type must carry its item type, such as List<String>, because the item type is
        // taken from the type arguments.
        if (List.class.isAssignableFrom(raw)) {
            Type item = ((ParameterizedType) type).getActualTypeArguments()[0];
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(read(array.get(i), item));
            }
            return list;
        }
        if (raw == String.class) {
            return String.valueOf(value);
        }
        if (raw == long.class || raw == Long.class) {
            // Numbers are narrowed without rounding, so 3.9 read into an int field gives 3.
            return ((Number) value).longValue();
        }
        if (raw == int.class || raw == Integer.class) {
            return ((Number) value).intValue();
        }
        if (raw == double.class || raw == Double.class) {
            return ((Number) value).doubleValue();
        }
        if (raw == float.class || raw == Float.class) {
            return ((Number) value).floatValue();
        }
        if (raw == boolean.class || raw == Boolean.class) {
            return value;
        }
        JSONObject object = (JSONObject) value;
        try {
            // The target class needs a no-argument constructor. Reflection failures here are
            // rethrown as JSONException.
            Object out = raw.getDeclaredConstructor().newInstance();
            for (Field f : raw.getFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                JsonKey key = f.getAnnotation(JsonKey.class);
                String name = key != null ? key.value() : f.getName();
                if (object.has(name)) {
                    Object v = read(object.get(name), f.getGenericType());
                    // A null value for a primitive field is skipped, so for example "age": null
                    // leaves an int age at whatever value the constructor gave it.
                    if (v != null || !f.getType().isPrimitive()) {
                        f.set(out, v);
                    }
                }
            }
            return out;
        } catch (ReflectiveOperationException ex) {
            throw new JSONException("cannot make " + raw.getName() + ": " + ex);
        }
    }
}
