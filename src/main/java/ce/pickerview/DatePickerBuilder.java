package ce.pickerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * A year / month / day wheel picker shown as a dialog's content. Months are 1-based; the day
 * column follows the picked month's length. Columns can be hidden (a month picker hides the day).
 */
public class DatePickerBuilder extends LinearLayout {

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    public DatePickerBuilder(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = addColumn(context);
        monthPicker = addColumn(context);
        dayPicker = addColumn(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        yearPicker.setOnValueChangedListener(dayRange);
        monthPicker.setOnValueChangedListener(dayRange);
    }

    private NumberPicker addColumn(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Years minYear..maxYear; the picker opens on year-month-day (clamped into the range). */
    public DatePickerBuilder setDateRange(int year, int month, int day, int minYear, int maxYear) {
        yearPicker.setMinValue(minYear);
        yearPicker.setMaxValue(Math.max(minYear, maxYear));
        yearPicker.setValue(Math.min(Math.max(year, minYear), Math.max(minYear, maxYear)));
        monthPicker.setValue(Math.min(Math.max(month, 1), 12));
        updateDays();
        dayPicker.setValue(Math.min(Math.max(day, 1), dayPicker.getMaxValue()));
        return this;
    }

    public DatePickerBuilder setColumnsVisible(boolean year, boolean month, boolean day) {
        yearPicker.setVisibility(year ? View.VISIBLE : View.GONE);
        monthPicker.setVisibility(month ? View.VISIBLE : View.GONE);
        dayPicker.setVisibility(day ? View.VISIBLE : View.GONE);
        return this;
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return yearPicker.getValue();
    }

    /** 1-based. */
    public int getMonth() {
        return monthPicker.getValue();
    }

    public int getDay() {
        return dayPicker.getValue();
    }
}
