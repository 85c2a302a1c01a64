package app.date;

import java.util.Calendar;

/**
 * A calendar position: year, month (0-based, as Calendar.MONTH) and a day. The day is a day of the
 * month for month positions and a day of the year for week positions (see nextWeek).
 */
public class YearMonth {
    public int year;
    public int month;
    public int day;

    public YearMonth(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public YearMonth(int year, int month) {
        this(year, month, 0);
    }

    /** The following month (December rolls into January of the next year); the day is kept. */
    public YearMonth nextMonth() {
        return month >= 11 ? new YearMonth(year + 1, 0, day) : new YearMonth(year, month + 1, day);
    }

    /** Seven days later, for a position whose day is a day of the year. */
    public YearMonth nextWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_YEAR, day);
        calendar.add(Calendar.DAY_OF_YEAR, 7);
        return new YearMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_YEAR));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof YearMonth)) {
            return false;
        }
        YearMonth other = (YearMonth) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 31 + month) * 31 + day;
    }
}
