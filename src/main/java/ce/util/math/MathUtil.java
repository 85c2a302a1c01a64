package ce.util.math;

public final class MathUtil {

    /**
     * Calculates <tt>a</tt> modulo <tt>b</tt>, which is a bit different from <tt>a % b</tt>.
     * The difference shows on negative numbers: the result here is never negative.
     */
    public static final int mod(int a, int b) {
        // b must not be zero. The result lies in the range 0 to b minus one only when b is
        // positive: mod(-7, 3) gives -1 + 3 = 2.
        int mod = a % b;
        return mod < 0 ? mod + b : mod;
    }

    /**
     * Calculates <tt>(a - b)</tt> modulo <tt>size</tt> as a non-negative value.
     */
    public static final int modDifference(int a, int b, int size) {
        return mod(mod(a, size) - mod(b, size), size);
    }

    /**
     * Gives the last value of start, start+step, … that does not pass end. For example, (1, 10, 4)
     * gives 10 - 1 = 9. When the progression is empty, end is returned.
     */
    public static final int progressionLastElement(int start, int end, int step) {
        if (step > 0) {
            if (start < end) {
                return end - modDifference(end, start, step);
            }
        } else if (step < 0) {
            if (start > end) {
                return end + modDifference(start, end, -step);
            }
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
        return end;
    }

}
