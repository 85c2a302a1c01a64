package app.util;

import java.util.Calendar;

/** Date texts in the app's language. */
public final class DateUtils {

    /** Style of {@link #getWeekDayString}: the shortest form, one character ("一"). */
    public static final int STYLE_SHORTEST = 13;

    private static final String[] DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private DateUtils() {
    }

    /** The week day of {@code timeMillis}: "一" for {@link #STYLE_SHORTEST}, else "周一". */
    public static String getWeekDayString(long timeMillis, int style) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        String d = DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
        return style == STYLE_SHORTEST ? d : "周" + d;
    }
}
