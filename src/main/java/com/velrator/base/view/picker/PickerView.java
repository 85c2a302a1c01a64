package com.velrator.base.view.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A picker of one item out of a list: the items stand in a list, a tap picks one and it shows as
 * checked.
 */
public class PickerView extends ListView {

    /** Told the position of the item picked. */
    public interface OnPickerSelectedListener {
        void onPickerSelected(int position);
    }

    private OnPickerSelectedListener listener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener((parent, view, position, id) -> setCurrentItem(position));
    }

    public void setOnPickerSelectedListener(OnPickerSelectedListener listener) {
        this.listener = listener;
    }

    /** Picks the item at {@code position} and tells the listener. */
    public void setCurrentItem(int position) {
        setItemChecked(position, true);
        setSelection(position);
        if (listener != null) {
            listener.onPickerSelected(position);
        }
    }

    public int getCurrentItem() {
        return getCheckedItemPosition();
    }
}
