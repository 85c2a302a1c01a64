package ce.pickerview;

import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ce.pickerconfig.PickerConfig;

/**
 * A year and month picker between the config's start and end dates (default: ten years either
 * side of today), starting at its selected date. "确定" hands the first day of the picked month to
 * the config's date listener, unless that month is one of the disabled ones or outside that range.
 */
public class DatePickerView extends PickerWrapper {

    private final NumberPicker years;
    private final NumberPicker months;
    private final int firstYear;

    public DatePickerView(PickerConfig config) {
        super(config);
        Calendar now = Calendar.getInstance();
        Calendar start = config.startDate;
        Calendar end = config.endDate;
        firstYear = start != null ? start.get(Calendar.YEAR) : now.get(Calendar.YEAR) - 10;
        int lastYear = end != null ? end.get(Calendar.YEAR) : now.get(Calendar.YEAR) + 10;
        Calendar selected = config.selectedDate != null ? config.selectedDate : now;
        List<String> yearLabels = new ArrayList<>();
        for (int y = firstYear; y <= lastYear; y++) {
            yearLabels.add(y + "年");
        }
        List<String> monthLabels = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            monthLabels.add(m + "月");
        }
        years = addColumn();
        months = addColumn();
        setValues(years, yearLabels, selected.get(Calendar.YEAR) - firstYear, config.cyclic);
        setValues(months, monthLabels, selected.get(Calendar.MONTH), config.cyclic);
    }

    @Override
    protected void onSubmit(View view) {
        int month = months.getValue();
        boolean[] disabled = config.disabledItems;
        if (disabled != null && month < disabled.length && disabled[month]) {
            return;
        }
        int year = firstYear + years.getValue();
        Calendar start = config.startDate;
        Calendar end = config.endDate;
        if (start != null && year * 12 + month < start.get(Calendar.YEAR) * 12 + start.get(Calendar.MONTH)) {
            return;
        }
        if (end != null && year * 12 + month > end.get(Calendar.YEAR) * 12 + end.get(Calendar.MONTH)) {
            return;
        }
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(year, month, 1);
        if (config.dateListener != null) {
            config.dateListener.onDateClick(picked.getTime(), view);
        }
    }
}
