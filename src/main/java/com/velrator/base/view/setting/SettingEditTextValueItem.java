/*
 * Builds a horizontal row holding one LimitEditText, made in code with the hint read from the
 * layout. The row also offers shortcuts that read, write, type and colour that edit's text.
 */
package com.velrator.base.view.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.velrator.base.view.editor.LimitEditText;

/**
 * A settings row whose value is typed in: an edit (its hint from android:hint) that fills the
 * row.
 */
public class SettingEditTextValueItem extends LinearLayout {

    private final LimitEditText editText;

    public SettingEditTextValueItem(Context context) {
        this(context, null);
    }

    public SettingEditTextValueItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new LimitEditText(context);
        // Only android:hint is requested, so index 0 of the returned array is the hint. The array
        // is recycled as soon as the hint is read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint});
        editText.setHint(a.getText(0));
        a.recycle();
        // Width 0 with weight 1 lets the edit take all of the row's free width.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public LimitEditText getEditText() {
        return editText;
    }

    public Editable getValue() {
        return editText.getText();
    }

    public void setValue(String value) {
        editText.setText(value);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    /** Colours the value (and its hint) with the colour resource colorRes. */
    public void setValueTextColor(int colorRes) {
        int color = getResources().getColor(colorRes);
        editText.setTextColor(color);
        editText.setHintTextColor(color);
    }
}
