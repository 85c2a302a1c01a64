/*
 * Builds one calendar page as nested LinearLayouts, rebuilt from scratch whenever its data or
 * styles change. setPageData stores a PageData and calls buildCells, which lays out rowCount rows
 * of seven equal-width cells from the days list; createCell turns each SelectableDay into a cell
 * using the current CellStyles. setCellStyles rebuilds only once page data exists, so styles may
 * be set before or after the data. PageData and CellStyles are both filled through builders whose
 * build returns the very object they filled.
 */
package calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import com.velrator.liveparent.R;

/**
 * One page of a calendar: rowCount rows of seven day cells. A cell shows its day of month, a dot
 * under it when the day has courses (flag 1 of the SelectableDay index), the today and selection
 * highlights, and tells the DayClickListener its year, 0-based month and day when tapped.
 */
public class CalendarPageView extends LinearLayout {

    /**
     * Default styles: not selectable, neighbouring-month days hidden, no fixed cell height, so
     * cells wrap their content until a caller sets styles.
     */
    private CellStyles cellStyles = new CellStyles.CellStyleBuilder().build();
    private PageData pageData;
    private DayClickListener dayClickListener;

    public CalendarPageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public interface DayClickListener {
        /** month is 0-based, as Calendar.MONTH. */
        void onDayClick(int year, int month, int day);
    }

    public void setCellStyles(CellStyles styles) {
        this.cellStyles = styles;
        // buildCells reads pageData, so styles set before any data are only stored and take effect
        // on the first setPageData.
        if (pageData != null) {
            buildCells();
        }
    }

    public void setOnDayClickListener(DayClickListener listener) {
        this.dayClickListener = listener;
    }

    public PageData getPageData() {
        return pageData;
    }

    /** Shows the page's days; position is the page's place in its pager. */
    public void setPageData(PageData data, int position) {
        this.pageData = data;
        buildCells();
    }

    private void buildCells() {
        // Each rebuild discards the previous rows first, so calling it again never adds duplicate
        // rows.
        removeAllViews();
        setBackgroundColor(cellStyles.backgroundColor);
        // A null days list still yields rowCount rows, all made of blank placeholder cells.
        ArrayList<SelectableDay> days = pageData.days != null ? pageData.days : new ArrayList<SelectableDay>();
        Day today = new Day(app.time.TimeUtil.now());
        for (int row = 0; row < pageData.rowCount; row++) {
            LinearLayout rowView = new LinearLayout(getContext());
            rowView.setOrientation(HORIZONTAL);
            for (int col = 0; col < 7; col++) {
                // Days fill the grid row by row: row 2, column 3 reads index 2 * 7 + 3 = 17; an
                // index past the list's end gets a blank View so every row keeps seven columns.
                int index = row * 7 + col;
                View cell = index < days.size() ? createCell(days.get(index), today) : new View(getContext());
                // Width 0 with weight 1 splits the row into seven equal widths; a cellHeight of 0
                // or less lets the cell take its height from its content.
                rowView.addView(cell, new LayoutParams(0, cellStyles.cellHeight > 0 ? cellStyles.cellHeight
                        : LayoutParams.WRAP_CONTENT, 1f));
            }
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The bottom margin leaves a gap of dividerHeight under each row, through which the
            // page background shows.
            params.bottomMargin = cellStyles.dividerHeight;
            addView(rowView, params);
        }
    }

    private View createCell(final SelectableDay day, Day today) {
        FrameLayout cell = new FrameLayout(getContext());
        // Such a cell gets no number, no dot and no click listener, even on a selectable page.
        if (!day.isInMonth() && !cellStyles.showExtraDays) {
            // days of the neighbouring months stay blank
            return cell;
        }
        LinearLayout inner = new LinearLayout(getContext());
        inner.setOrientation(VERTICAL);
        inner.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView number = new TextView(getContext());
        number.setGravity(Gravity.CENTER);
        number.setText(String.valueOf(day.getDay()));
        if (cellStyles.textSize > 0) {
            number.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellStyles.textSize);
        }
        // The day number is a square two thirds of the cell height, e.g. cellHeight 90 gives 60
        // px; without a cell height it wraps its text.
        int size = cellStyles.cellHeight > 0 ? cellStyles.cellHeight * 2 / 3 : LayoutParams.WRAP_CONTENT;
        // Order of precedence: a marked day on a selectable page shows the selection shape,
        // otherwise today gets its highlight, otherwise plain text colour.
        boolean selected = cellStyles.selectable && day.isMarked();
        boolean isToday = Day.isSameDay(day, today);
        if (selected) {
            number.setBackground(shape(cellStyles.selectedColor));
            number.setTextColor(Color.WHITE);
        } else if (isToday) {
            if (cellStyles.todayBackground != null) {
                // Copying through the constant state gives each today cell its own drawable
                // instead of one instance shared between views, and mutate keeps changes to the
                // copy off the others; without a constant state the one instance is used.
                number.setBackground(cellStyles.todayBackground.getConstantState() != null
                        ? cellStyles.todayBackground.getConstantState().newDrawable().mutate() : cellStyles.todayBackground);
            }
            number.setTextColor(cellStyles.todayTextColor);
        } else {
            // Days of neighbouring months reach here only when showExtraDays is on, and take the
            // muted colour.
            number.setTextColor(day.isInMonth() ? cellStyles.textColor : cellStyles.otherMonthTextColor);
        }
        inner.addView(number, new LayoutParams(size, size));

        // flag 1: the day has courses
        boolean hasCourses = (day.getIndex() & 1) != 0;
        // Only the lowest bit of the index is read; other bits do not change the cell.
        View marker = new View(getContext());
        // The dot's diameter is a tenth of cellHeight but at least 4 px: height 90 gives 9, height
        // 0 gives 4; its top margin is half the diameter.
        int dot = Math.max(4, cellStyles.cellHeight / 10);
        GradientDrawable markerShape = new GradientDrawable();
        markerShape.setShape(GradientDrawable.OVAL);
        markerShape.setColor(cellStyles.markerColor);
        marker.setBackground(markerShape);
        // INVISIBLE rather than GONE keeps the dot's space, so numbers line up in cells with and
        // without courses.
        marker.setVisibility(hasCourses ? VISIBLE : INVISIBLE);
        LayoutParams markerParams = new LayoutParams(dot, dot);
        markerParams.topMargin = dot / 2;
        inner.addView(marker, markerParams);

        cell.addView(inner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Accessibility services read the day plus the has-course text, since the dot alone is not
        // announced.
        cell.setContentDescription(day.toString() + (hasCourses ? " " + getContext().getString(R.string.lc_calendar_has_course) : ""));
        if (cellStyles.selectable) {
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dayClickListener != null) {
                        // getMonth() minus one gives the 0-based month the listener expects, so a
                        // getMonth() of 3 arrives as 2.
                        dayClickListener.onDayClick(day.getYear(), day.getMonth() - 1, day.getDay());
                    }
                }
            });
        }
        return cell;
    }

    private Drawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        // Only CIRCLE gives an oval, which is round when the number view is square (cellHeight
        // set); any other shape gives a rectangle.
        drawable.setShape(cellStyles.selectedShape == CellStyles.CellShape.CIRCLE ? GradientDrawable.OVAL
                : GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        return drawable;
    }

    /** How the cells look and behave. */
    public static class CellStyles {
        public enum CellShape {
            CIRCLE, SQUARE
        }

        boolean showExtraDays;
        boolean selectable;
        /** 2: a dot under the day number marks a day with courses. */
        int markerMode;
        int textColor = Color.BLACK;
        int dividerHeight;
        int cellHeight;
        int textSize;
        int backgroundColor = Color.TRANSPARENT;
        int selectedColor = Color.BLUE;
        CellShape selectedShape = CellShape.CIRCLE;
        int markerColor = Color.BLUE;
        Drawable todayBackground;
        int todayTextColor = Color.BLUE;
        int otherMonthTextColor = Color.GRAY;

        public static class CellStyleBuilder {
            /**
             * build returns this same instance, so setter calls after build still change styles
             * already handed to a view, shown only at its next rebuild.
             */
            private final CellStyles styles = new CellStyles();

            public CellStyleBuilder setShowExtraDays(boolean show) { styles.showExtraDays = show; return this; }
            public CellStyleBuilder setSelectable(boolean selectable) { styles.selectable = selectable; return this; }
            public CellStyleBuilder setMarkerMode(int mode) { styles.markerMode = mode; return this; }
            public CellStyleBuilder setTextColor(int color) { styles.textColor = color; return this; }
            public CellStyleBuilder setDividerHeight(int height) { styles.dividerHeight = height; return this; }
            public CellStyleBuilder setCellHeight(int height) { styles.cellHeight = height; return this; }
            public CellStyleBuilder setTextSize(int size) { styles.textSize = size; return this; }
            public CellStyleBuilder setBackgroundColor(int color) { styles.backgroundColor = color; return this; }
            public CellStyleBuilder setSelectedColor(int color) { styles.selectedColor = color; return this; }
            public CellStyleBuilder setSelectedShape(CellShape shape) { styles.selectedShape = shape; return this; }
            public CellStyleBuilder setMarkerColor(int color) { styles.markerColor = color; return this; }
            public CellStyleBuilder setTodayBackground(Drawable drawable) { styles.todayBackground = drawable; return this; }
            public CellStyleBuilder setTodayTextColor(int color) { styles.todayTextColor = color; return this; }
            public CellStyleBuilder setOtherMonthTextColor(int color) { styles.otherMonthTextColor = color; return this; }

            public CellStyles build() {
                return styles;
            }
        }
    }

    /** What a page shows: its month (0-based), the selected day of it (-1 none), its rows and days. */
    public static class PageData {
        public int year;
        public int month;
        public int firstDayOfWeek;
        public int selectedDay = -1;
        /**
         * The default of six rows gives 42 cells; days beyond what rowCount rows hold are not
         * shown.
         */
        public int rowCount = 6;
        public ArrayList<SelectableDay> days;

        public static class PageDataBuilder {
            /**
             * As with CellStyleBuilder, build returns this instance, so later setter calls change
             * data a view already holds until it rebuilds.
             */
            private final PageData data = new PageData();

            public PageDataBuilder setYear(int year) { data.year = year; return this; }
            public PageDataBuilder setMonth(int month) { data.month = month; return this; }
            public PageDataBuilder setFirstDayOfWeek(int day) { data.firstDayOfWeek = day; return this; }
            public PageDataBuilder setSelectedDay(int day) { data.selectedDay = day; return this; }
            public PageDataBuilder setRowCount(int rows) { data.rowCount = rows; return this; }
            public PageDataBuilder setDays(ArrayList<SelectableDay> days) { data.days = days; return this; }

            public PageData build() {
                return data;
            }
        }
    }
}
