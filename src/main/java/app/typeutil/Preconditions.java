/*
 * Throws a NullPointerException without message for a null argument, otherwise returns the
 * argument unchanged.
 */
package app.typeutil;

/**
 * Argument checks.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
