package app.format;

import java.math.BigDecimal;
import java.math.RoundingMode;

import com.tencent.bugly.beta.Beta;
import com.velrator.liveparent.R;

/**
 * Money and number texts of the order, wallet and pay screens.
 */
public final class PriceFormatter {

    private PriceFormatter() {
    }

    /** An amount with two decimals: 12 -> "12.00", 9.5 -> "9.50". */
    public static String format(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A price with at most two decimals and no trailing zeros: 12.0 -> "12", 9.50 -> "9.5". */
    public static String formatPrice(double price) {
        return trim(BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP));
    }

    /** Money always shown with two decimals (the pay screen's amounts): 12 -> "12.00". */
    public static String formatMoneyWithDecimal(double price) {
        return format(price);
    }

    /** A count with at most one decimal: 1.5 -> "1.5", 2.0 -> "2". */
    public static String formatNumber(double number) {
        return trim(BigDecimal.valueOf(number).setScale(1, RoundingMode.HALF_UP));
    }

    /** The picture shown while (or instead of) a person's head image loads. */
    public static int defaultHeadIcon() {
        return R.drawable.order_default_head;
    }

    /** Whether this build can not be repaired by a hot patch (the hot-fix module is off). */
    public static boolean isVersionUnsupported() {
        return !Beta.enableHotfix;
    }

    private static String trim(BigDecimal value) {
        BigDecimal stripped = value.stripTrailingZeros();
        if (stripped.scale() < 0) {
            stripped = stripped.setScale(0);
        }
        return stripped.toPlainString();
    }
}
