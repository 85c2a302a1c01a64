package app.typeutil;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Helpers for reflected generic types.
 */
public final class TypeUtil {

    private TypeUtil() {
    }

    /**
     * The type in a form that compares by value: the JDK's own classes and generic types already
     * compare by value, so they are kept as they are.
     */
    public static Type canonicalize(Type type) {
        return type;
    }

    /** The class a type erases to (Object for a type variable). */
    public static Class<?> getRawType(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            Type component = ((GenericArrayType) type).getGenericComponentType();
            return Array.newInstance(getRawType(component), 0).getClass();
        }
        if (type instanceof WildcardType) {
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable<?>) {
            return Object.class;
        }
        throw new IllegalArgumentException("unknown type: " + type);
    }

    public static boolean areEqual(Type a, Type b) {
        return a == b || (a != null && a.equals(b));
    }

    public static String typeToString(Type type) {
        return type instanceof Class<?> ? ((Class<?>) type).getName() : String.valueOf(type);
    }
}
