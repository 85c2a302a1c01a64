/*
 * A Day whose marked state comes from a shared selected day instead of its own flag, with position
 * and index slots kept for the caller.
 */
package calendar;

public class SelectableDay extends Day {

    public Day selectedDay;
    public int position;
    public int index;

    public SelectableDay(Day day) {
        super(day);
        index = 0;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelectedDay(Day day) {
        selectedDay = day;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * True only when a selected day is set and has the same year, month and day; the inherited
     * marked field is not consulted.
     */
    @Override
    public boolean isMarked() {
        Day d = selectedDay;
        return d != null && d.getYear() == getYear() && d.getMonth() == getMonth() && d.getDay() == getDay();
    }

    public int getPosition() {
        return position;
    }

    public int getIndex() {
        return index;
    }
}
