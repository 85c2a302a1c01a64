package app.util.kotlin;

/** Equality and null checks used by data classes and views. */
public final class l {

    private l() {
    }

    /** Null-safe equality: both null, or equal. */
    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** A value an expression produced must not be null. */
    public static void b(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /** A parameter must not be null. */
    public static void c(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }
}
