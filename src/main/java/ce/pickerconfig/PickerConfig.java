package ce.pickerconfig;

import android.content.Context;

import java.util.Calendar;

import ce.listener.OnDateViewListener;
import ce.listener.OnViewIntTripleListener;

/**
 * What a picker builder sets up for the picker it builds (app.picker.PickerBuilder for the linked
 * columns of ce.pickerview.PickerView2, app.picker.DatePickerBuilder for ce.pickerview.DatePickerView).
 */
public class PickerConfig {

    /** 1: linked option columns, 2: year and month. */
    public final int type;

    public Context context;
    public OnViewIntTripleListener listener;
    public OnDateViewListener dateListener;

    public String title;
    public boolean showTitle;
    public boolean cancelable = true;
    public boolean cyclic;
    public int visibleItemCount;
    public int padding;
    public float textSize;
    public int style;
    public int textColor;
    public int labelColor;
    public int cancelColor;
    public int submitColor;
    public int backgroundColor;

    /** Initial positions of the option columns (first, second, third). */
    public int startValue;
    public int endValue;
    public int step;

    public Calendar selectedDate;
    public Calendar startDate;
    public Calendar endDate;
    /** Months (index 0 = January) that cannot be picked. */
    public boolean[] disabledItems;

    public PickerConfig(int type) {
        this.type = type;
    }
}
