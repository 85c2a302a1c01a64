package app.util;

/** Compares amounts and ratios held as doubles, treating differences below {@link #EPSILON} as equal. */
public final class DoubleCompare {

    public static final double EPSILON = 1e-6;

    private DoubleCompare() {
    }

    public static boolean isEqual(double a, double b) {
        return Math.abs(a - b) < EPSILON;
    }

    /** a &gt; b by more than the tolerance. */
    public static boolean isGreater(double a, double b) {
        return a - b >= EPSILON;
    }

    /** a &lt; b by more than the tolerance. */
    public static boolean isLess(double a, double b) {
        return b - a >= EPSILON;
    }
}
