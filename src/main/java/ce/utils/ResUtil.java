package ce.utils;

/**
 * Resource id checks.
 */
public final class ResUtil {

    private ResUtil() {
    }

    /**
     * True for an id in an app or framework package (its top byte is set); 0 and plain numbers
     * are no resource.
     */
    public static boolean isValidRes(int resId) {
        return (resId >>> 24) != 0;
    }
}
