package app.util.kotlin;

/**
 * Null checks of values handed over between classes: each throws NullPointerException naming
 * what was null, and otherwise does nothing.
 */
public final class Intrinsics {

    private Intrinsics() {
    }

    /** A value an expression produced must not be null. */
    public static void b(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    /** A parameter must not be null. */
    public static void c(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }
}
