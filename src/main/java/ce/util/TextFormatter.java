package ce.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Number texts of the wallet: amounts of money and class hours. */
public final class TextFormatter {

    private TextFormatter() {
    }

    /** Money with two decimals: 12.5 gives "12.50". */
    public static String formatAmount(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Hours with at most one decimal, no trailing zero: 7.5 gives "7.5", 8.0 gives "8". */
    public static String formatHours(double hours) {
        BigDecimal d = BigDecimal.valueOf(hours).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros();
        return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
    }
}
