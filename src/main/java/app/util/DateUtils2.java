package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The app's date and time formats (for the main thread; SimpleDateFormat is not thread-safe)
 * and small date helpers.
 */
public final class DateUtils2 {

    /** 09:30 */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    /** 2024-03-01 */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /** 2024-03-01 09:30 */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /** 2024年03月 (month headers and keys) */
    public static final SimpleDateFormat MONTH_FORMAT = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
    /** 03-01 */
    public static final SimpleDateFormat monthdayFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
    /** Steps of a withdrawal: 2024-03-01 09:30:15 */
    public static final SimpleDateFormat dateTimeSecondsFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /** Order and class-hour detail rows: 2024/03/01 09:30 */
    public static final SimpleDateFormat slashDateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
    /** Invoice dates: 2024年03月01日 */
    public static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    /** Expiry dates: 2024.03.01 */
    public static final SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private DateUtils2() {
    }

    /** Whether two moments (ms) fall on the same calendar day. */
    public static boolean isSameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /** "周一" for Calendar.MONDAY and so on; "" outside 1..7. */
    public static String weekName(int calendarDayOfWeek) {
        return calendarDayOfWeek >= 1 && calendarDayOfWeek <= 7 ? WEEK[calendarDayOfWeek - 1] : "";
    }

    /** A duration in ms as "mm:ss", or "H:mm:ss" from one hour on. */
    public static String formatDuration(long ms) {
        long s = Math.max(0, ms / 1000);
        long h = s / 3600;
        long m = (s % 3600) / 60;
        long sec = s % 60;
        return h > 0 ? String.format(Locale.CHINA, "%d:%02d:%02d", h, m, sec)
                : String.format(Locale.CHINA, "%02d:%02d", m, sec);
    }

    /** A moment (Date or ms) as date and time; other values as their text. */
    public static String format(Object value) {
        if (value instanceof Date || value instanceof Number) {
            return dateTimeFormat.format(value);
        }
        return String.valueOf(value);
    }
}
