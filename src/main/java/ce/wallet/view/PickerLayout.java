/*
 * Hosts a picker view on a white background and tracks which item of a list is chosen. setItems
 * stores the list and installs an adapter that shows each item's text on one ellipsized line. It
 * then moves the picker to the entry whose id matches the given item. Later selections in the
 * picker update the tracked item through the listener. getSelected stays null until setItems has
 * run with a non-empty array.
 */
package ce.wallet.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.resource.ids.ColorRes2;
import ce.res.LayoutIds;

import ce.timepicker.TimePickerAdapter;

import com.velrator.base.view.picker.PickerView;

import java.util.Arrays;
import java.util.List;

public class PickerLayout<T extends PickerLayout.PickerItem> extends LinearLayout {

    /**
     * Items are matched by getId and displayed by getText.
     */
    public interface PickerItem {
        int getId();

        String getText();
    }

    public List<T> items;
    /**
     * Kept in step with the picker by indexOf and the listener. If setItems gets an empty array,
     * the previous selection stays.
     */
    public T selectedItem;

    public PickerView pickerView;

    public PickerLayout(Context context) {
        this(context, null);
    }

    public PickerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot set to false returns the picker view itself, so it can be
        // cast and then added explicitly.
        pickerView = (PickerView) LayoutInflater.from(context).inflate(LayoutIds.wallet_view_drop_reason_picker,
                this, false);
        addView(pickerView);
        // The listener field's initializer runs before this constructor body, so pickerListener is
        // non-null here.
        pickerView.setOnPickerSelectedListener(pickerListener);
        setBackgroundColor(getResources().getColor(ColorRes2.white));
    }

    public PickerView.OnPickerSelectedListener pickerListener = new PickerView.OnPickerSelectedListener() {
        @Override
        public void onPickerSelected(int position) {
            // Positions at or past the end of the list are ignored, and the previous selection
            // stays.
            if (items != null && position < items.size()) {
                selectedItem = items.get(position);
            }
        }
    };

    // 返回与 selected 的 id 相同的项的位置，并将其设为当前选中项
    public final int indexOf(T selected) {
        // Starts at 0, so a null or unmatched selection picks the first item. For example, with
        // ids [3, 7, 9], a selected id of 7 returns 1 and a selected id of 5 returns 0.
        int current = 0;
        if (items != null && items.size() > 0) {
            if (selected != null) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getId() == selected.getId()) {
                        current = i;
                        break;
                    }

                }
            }
            // This runs even when no id matched, so a non-empty list always sets selectedItem
            // here.
            selectedItem = items.get(current);
        }
        // A null or empty list returns 0 and leaves selectedItem unchanged.
        return current;
    }

    public void setItems(T[] todoItems, T selected) {
        items = Arrays.asList(todoItems);

        pickerView.setAdapter(new ItemAdapter(getContext(), items));
        // indexOf runs first, so selectedItem is already set before the picker moves.
        pickerView.setCurrentItem(indexOf(selected));

    }

    public T getSelected() {
        return selectedItem;
    }

    private class ItemAdapter extends TimePickerAdapter<T> {

        public ItemAdapter(Context context, List<T> items) {
            super(context, items);
        }

        @Override
        public ItemHolder<T> createItemHolder() {
            return new ViewHolder();
        }

        @Override
        public android.view.View createItemView(android.content.Context context, android.view.ViewGroup parent) {
            return LayoutInflater.from(context).inflate(
                    LayoutIds.item_date_picker,
                    parent, false);
        }

        private class ViewHolder extends ItemHolder<T> {

            public TextView textView;

            @Override
            public void initView(Context context, View view) {
                // The item layout's root must be a TextView for this cast to succeed.
                textView = (TextView) view;
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
            }

            @Override
            public void bindData(Context context, T value) {
                textView.setText(value.getText());
            }
        }
    }
}
