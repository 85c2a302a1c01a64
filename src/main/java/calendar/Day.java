/*
 * Holds one calendar date both as year, one-based month and day and as local-midnight
 * milliseconds, plus a yyyymmdd dateInt. setDate and setMillis each recompute these from their
 * single input so they stay in step. The inMonth and marked flags carry grid state, set by
 * CalendarUtil.monthGrid and by callers.
 */
package calendar;

import java.util.Calendar;
import java.util.Locale;

public class Day {
    public int dateInt;
    public int year;
    public int month;
    public int day;
    public long millis;
    public boolean marked;
    /**
     * Defaults to true; monthGrid clears it for padding cells from neighbouring months.
     */
    public boolean inMonth = true;

    public Day(int year, int month, int day) {
        setDate(year, month, day);
    }

    public Day(long millis) {
        setMillis(millis);
    }

    /**
     * Fields are re-derived from the other day's millis. isMarked is called virtually, so copying
     * a SelectableDay copies its computed selection state rather than its marked field.
     */
    public Day(Day other) {
        setMillis(other.getMillis());
        setInMonth(other.isInMonth());
        setMarked(other.isMarked());
    }

    public int getDay() {
        return day;
    }

    public void setDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        this.year = year;
        this.month = month;
        this.day = day;
        calendar.get(Calendar.DAY_OF_WEEK);
        millis = calendar.getTimeInMillis();
        dateInt = CalendarUtil.toDateInt(this.year, this.month, this.day);
    }

    public void setMillis(long millis) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.clear();
        calendar.setTimeInMillis(millis);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.get(Calendar.DAY_OF_WEEK);
        this.millis = millis;
        dateInt = CalendarUtil.toDateInt(year, month, day);
    }

    public int getDateInt() {
        return dateInt;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public boolean isInMonth() {
        return inMonth;
    }

    public void setInMonth(boolean inMonth) {
        this.inMonth = inMonth;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public long getMillis() {
        return millis;
    }

    /**
     * False when either argument is null. millis is ignored, so two instants on the same date
     * compare equal.
     */
    public static boolean isSameDay(Day a, Day b) {
        return a != null && b != null && a.getYear() == b.getYear()
                && a.getMonth() == b.getMonth() && a.getDay() == b.getDay();
    }

    /**
     * Compares year, then month, then day, and returns false for the same date. Neither argument
     * may be null.
     */
    public static boolean isAfter(Day a, Day b) {
        return a.getYear() > b.getYear()
                || a.getYear() == b.getYear() && a.getMonth() > b.getMonth()
                || a.getYear() == b.getYear() && a.getMonth() == b.getMonth() && a.getDay() > b.getDay();
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
