/*
 * Converts between year/month/day values, epoch milliseconds, yyyymmdd integers and week or month
 * positions counted from 1970, all through java.util.Calendar in the default time zone. Weeks run
 * Monday to Sunday. weekdayIndexFromCalendar maps Calendar's Sunday-first numbering to
 * Monday=1..Sunday=7, and weekNumber, monthGrid, daysInWeek and dayInWeek all build on that
 * mapping. Month positions encode (year - 1970) * 12 + zero-based month, produced by monthIndex
 * and decoded by monthGrid and dateInMonth. Week positions are decoded by daysInWeek and dayInWeek
 * as whole weeks after EPOCH_MILLIS. Each method works on a freshly cleared Calendar, so only the
 * static constants are shared.
 */
package calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CalendarUtil {
    /**
     * One-based week number of the last day of 2050, computed by weekNumber when the class loads.
     * Field initializers and the static block run in textual order, so this is set before the
     * block copies it. weekNumber builds its own base and never reads EPOCH_MILLIS, which is still
     * 0 at that point.
     */
    public static final int LAST_DAY_INDEX = weekNumber(2050, 12, 31);
    public static final int MAX_DAY_INDEX;
    public static final long EPOCH_MILLIS;

    static {
        sumDaysInYears(1970, 2050);
        MAX_DAY_INDEX = LAST_DAY_INDEX + 0;
        // Local midnight at the start of 1970 in the default time zone; daysInWeek and dayInWeek
        // offset whole weeks from this instant.
        EPOCH_MILLIS = toMillis(1970, 1, 1);
    }

    public static int daysInYear(int year) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        // Returns 366 for leap years and 365 otherwise, as Calendar reports the largest
        // DAY_OF_YEAR of the cleared year.
        return calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
    }

    public static int sumDaysInYears(int startYear, int endYear) {
        int totalDays = 0;
        for (int year = startYear; year <= endYear; year++) {
            totalDays += daysInYear(year);
        }
        return totalDays;
    }

    /**
     * Whole years from 1970 are summed, then the zero-based day of the year is added: 1971, 1, 1
     * gives 365 + 1 - 1 = 365. For years before 1970 the loop adds nothing, so only the day of
     * year counts.
     */
    public static int daysSinceEpoch(int year, int month, int day) {
        int days = 0;
        for (int y = 1970; y < year; y++) {
            days += daysInYear(y);
        }
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return days + calendar.get(Calendar.DAY_OF_YEAR) - 1;
    }

    /**
     * Returns the one-based, Monday-started week containing the date, counted from the week that
     * holds the 1970 epoch day, or 0 for any earlier date.
     */
    public static int weekNumber(int year, int month, int dayOfMonth) {
        int result = 0;
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.clear();
        calendar.set(1970, 0, 1);

        long baseMillis = calendar.getTimeInMillis();
        int dayIndex = weekdayIndexFromCalendar(calendar.get(Calendar.DAY_OF_WEEK));

        calendar.clear();
        calendar.set(year, month - 1, dayOfMonth);

        long dateMillis = calendar.getTimeInMillis();
        if (dateMillis >= baseMillis) {
            // Adding half a day before dividing rounds to the nearest whole day, so a local
            // midnight shifted by a daylight-saving hour still yields an exact day count.
            long diffDays = (dateMillis - baseMillis + 43200000) / 86400000;
            int weekOffset = (int) diffDays / 7;
            int daysInWeek = (int) diffDays % 7;
            result = weekOffset + 1;
            // dayIndex is 4 because the base day is a Thursday, and a remainder that carries past
            // Sunday starts a new week. 4 days after the base (a Monday) gives weekOffset 0,
            // daysInWeek 4, 4 + 4 = 8 > 7, so week 2. 3 days after (a Sunday) gives 3 + 4 = 7 and
            // stays in week 1.
            if (daysInWeek + dayIndex > 7) {
                result++;
            }
        }
        return result;
    }

    public static int weekNumberZeroBased(int year, int month, int dayOfMonth) {
        return weekNumber(year, month, dayOfMonth) - 1;
    }

    public static long toMillis(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return calendar.getTimeInMillis();
    }

    public static int toDateInt(int year, int month, int day) {
        // Packs a date into a yyyymmdd integer, e.g. 1970, 1, 1 gives 19700101; no range checks
        // are made.
        return year * 10000 + month * 100 + day;
    }

    public static int toDateInt(long timeMills) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.clear();
        calendar.setTimeInMillis(timeMills);
        return toDateInt(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static long addToMillis(int year, int month, int dayOfMonth, int field, int value) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Calendar.add carries into larger fields, so day 31 of month 1 plus one DAY_OF_MONTH
        // gives day 1 of month 2; field must be a Calendar field constant.
        calendar.add(field, value);
        return calendar.getTimeInMillis();
    }

    /**
     * Builds a six-week grid of 42 days starting on the Monday on or before the first of the
     * month. Cell i gets the first plus i - startWeekday days, so for a month starting on
     * Wednesday (3), cells 1-2 fall in the previous month and cell 3 is day 1. inMonth is true for
     * cells startWeekday through startWeekday + lastDay - 1, e.g. 3 to 33 for a 31-day month.
     */
    public static List<Day> monthGrid(int monthPosition) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.clear();
        calendar.set(Calendar.YEAR, monthPosition / 12 + 1970);
        calendar.set(Calendar.MONTH, monthPosition % 12);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        int startWeekday = weekdayIndexFromCalendar(calendar.get(Calendar.DAY_OF_WEEK));
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        long startMillis = calendar.getTimeInMillis();

        List<Day> days = new ArrayList<>();
        for (int i = 1; i <= 42; i++) {
            Day day = new Day(addToMillis(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1,
                    Calendar.DAY_OF_MONTH, i - startWeekday));
            day.setInMonth(i >= startWeekday && i <= startWeekday - 1 + lastDay);
            days.add(day);
        }
        return days;
    }

    public static int monthIndex(int year, int month) {
        // Inverse of the decoding in monthGrid and dateInMonth: year 1971, month 2 gives 12 + 1 =
        // 13, which decodes back to 1971 and zero-based MONTH 1.
        return (year - 1970) * 12 + month - 1;
    }

    public static Day dateInMonth(int monthPosition, int day) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.clear();
        calendar.set(Calendar.YEAR, monthPosition / 12 + 1970);
        calendar.set(Calendar.MONTH, monthPosition % 12);
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Clamps the day into 1..lastDay, so 31 in a 30-day month yields day 30 and 0 yields day
        // 1.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(Math.max(1, day), lastDay));
        return new Day(calendar.getTimeInMillis());
    }

    public static List<Day> daysInWeek(int weekPosition) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.clear();
        // Position 0 is the epoch Thursday, so offsets i - 4 run from Monday to Sunday of the
        // epoch week. Position n lands on the Thursday n weeks later, matching weekNumberZeroBased
        // numbering. Steps are fixed 24-hour millisecond amounts, not calendar days.
        calendar.setTimeInMillis(EPOCH_MILLIS + weekPosition * 604800000L);
        int startWeekday = weekdayIndexFromCalendar(calendar.get(Calendar.DAY_OF_WEEK));
        long startMillis = calendar.getTimeInMillis();

        List<Day> days = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            days.add(new Day((i - startWeekday) * 86400000L + startMillis));
        }
        return days;
    }

    public static Day dayInWeek(int weekPosition, int dayPosition) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.clear();
        calendar.setTimeInMillis(EPOCH_MILLIS + weekPosition * 604800000L);
        long startMillis = calendar.getTimeInMillis();
        int startWeekday = weekdayIndexFromCalendar(calendar.get(Calendar.DAY_OF_WEEK));
        // dayPosition is a Calendar DAY_OF_WEEK value (1 = Sunday) converted like the start day,
        // so Calendar.SUNDAY maps to 7, three days after a Thursday start.
        int targetWeekday = weekdayIndexFromCalendar(dayPosition);
        return new Day(startMillis + (targetWeekday - startWeekday) * 86400000L);
    }

    /**
     * Maps Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7. Monday 2 becomes 1, Saturday 7
     * becomes 6, and Sunday 1 (or any value below 2) becomes 7.
     */
    public static int weekdayIndexFromCalendar(int dayOfWeek) {
        int index = dayOfWeek - 1;
        return index < 1 ? 7 : index;
    }
}
