package ce.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/** String checks. */
public final class StringUtils {

    private static final Pattern EMAIL =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    private StringUtils() {
    }

    /** Whether {@code s} is a mainland mobile number: 11 digits starting with 1. */
    public static boolean isValidPhone(String s) {
        return !TextUtils.isEmpty(s) && s.trim().matches("1\\d{10}");
    }

    /** Whether {@code s} looks like an e-mail address (name@domain.tld). */
    public static boolean isEmail(String s) {
        return !TextUtils.isEmpty(s) && EMAIL.matcher(s.trim()).matches();
    }
}
