package ce.pickerview;

import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

import ce.pickerconfig.PickerConfig;

/**
 * Up to three linked option columns: the second column's options depend on the first's choice,
 * the third's on the first two. "确定" hands the three positions to the config's listener.
 */
public class PickerView2<T> extends PickerWrapper {

    private final NumberPicker first;
    private final NumberPicker second;
    private final NumberPicker third;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public PickerView2(PickerConfig config) {
        super(config);
        first = addColumn();
        second = addColumn();
        third = addColumn();
        first.setOnValueChangedListener((p, o, n) -> fillSecond(0));
        second.setOnValueChangedListener((p, o, n) -> fillThird(0));
    }

    /** The options; the columns start at the config's positions (startValue, endValue, step). */
    public void setData(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        setValues(first, options1, config.startValue, config.cyclic);
        fillSecond(config.endValue);
        fillThird(config.step);
    }

    private void fillSecond(int position) {
        int i = first.getValue();
        setValues(second, options2 != null && i < options2.size() ? options2.get(i) : null, position, config.cyclic);
        fillThird(0);
    }

    private void fillThird(int position) {
        int i = first.getValue();
        int j = second.getValue();
        List<T> values = null;
        if (options3 != null && i < options3.size() && j < options3.get(i).size()) {
            values = options3.get(i).get(j);
        }
        setValues(third, values, position, config.cyclic);
    }

    /** Selects the given positions, as a user turning the columns would. */
    public void select(int position1, int position2, int position3) {
        first.setValue(position1);
        fillSecond(position2);
        fillThird(position3);
    }

    @Override
    protected void onSubmit(View view) {
        if (config.listener != null) {
            config.listener.onItemClick(first.getValue(), second.getValue(), third.getValue(), view);
        }
    }
}
