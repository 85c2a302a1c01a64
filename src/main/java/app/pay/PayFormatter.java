/*
 * Holds payment text rules behind one shared instance: price and remaining-time formatting, the
 * key for an order's countdown, and fixed sets of order status codes for the refund, waiting and
 * closed states.
 */
package app.pay;

import com.velrator.base.BaseApplication;

import app.res.StringRes2;
import app.format.PriceFormatter;

/**
 * 支付相关的文字及格式化规则
 */
public final class PayFormatter {
    public static final PayFormatter INSTANCE = new PayFormatter();

    private PayFormatter() {
    }

    public final String formatPrice(double price) {
        Object[] clause = new Object[]{PriceFormatter.formatMoneyWithDecimal(price)};
        return BaseApplication.getCtx().getString(StringRes2.pay_price, clause);
    }

    /**
     * Splits seconds into h:mm:ss, and hours are padded only when zero. Example: 3725 gives 1, 2
     * and 5, returned as 1:02:05, while 59 gives 00:00:59.
     */
    public final String formatDuration(int remainSeconds) {
        int hours = remainSeconds / 3600;
        remainSeconds -= hours * 3600;
        int min = remainSeconds / 60;
        remainSeconds -= min * 60;
        int seconds = remainSeconds;
        StringBuilder builder = new StringBuilder();
        String hourStr = hours > 0 ? hours + ":" : "00:";
        String minStr = min < 10 ? "0" + min + ":" : min + ":";
        String secStr = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
        return builder.append(hourStr).append(minStr).append(secStr).toString();
    }

    /**
     * The order ID is only prefixed, so two different IDs never produce the same key.
     */
    public final String buildCountdownKey(String orderID) {
        return "PayCountDown" + orderID;
    }

    public final boolean isRefundStatus(int orderStatus) {
        return orderStatus == 15;
    }

    public final boolean isWaitingStatus(int orderStatus) {
        return orderStatus == 2 || orderStatus == 13;
    }

    /**
     * Matches eight codes, none of which is in the refund or waiting sets, so a status falls into
     * at most one of the three checks.
     */
    public final boolean isClosedStatus(int orderStatus) {
        return orderStatus == 1
                || orderStatus == 4
                || orderStatus == 5
                || orderStatus == 14
                || orderStatus == 20
                || orderStatus == 24
                || orderStatus == 23
                || orderStatus == 18;
    }
}
