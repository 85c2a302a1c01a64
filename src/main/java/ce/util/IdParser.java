package ce.util;

import android.text.TextUtils;

/** Lenient number parsing for ids and amounts that come as text: bad text gives a default. */
public final class IdParser {

    private IdParser() {
    }

    /** The id as a long; 0 for empty or bad text. */
    public static long parseId(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0L;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The number as an int; 0 for empty or bad text. */
    public static int parseInt(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The number as a double; 0 for empty or bad text. */
    public static double parseDouble(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0d;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /** The number as a float; {@code def} for empty or bad text. */
    public static float parseFloat(String s, float def) {
        if (TextUtils.isEmpty(s)) {
            return def;
        }
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
