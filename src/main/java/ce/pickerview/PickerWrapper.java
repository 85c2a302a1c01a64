package ce.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

import ce.pickerconfig.PickerConfig;

/**
 * A picker shown in a dialog: a bar with "取消", the title and "确定" above the picker's columns
 * (the content container). Subclasses fill the columns and say what "确定" hands back.
 */
public abstract class PickerWrapper {

    protected final PickerConfig config;
    private final Dialog dialog;
    private final LinearLayout contentContainer;
    protected final LinearLayout columns;

    protected PickerWrapper(PickerConfig config) {
        this.config = config;
        Context context = config.context;
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(context, "取消", config.cancelColor);
        TextView title = barText(context, config.title, config.textColor);
        title.setGravity(Gravity.CENTER);
        title.setVisibility(config.showTitle && !TextUtils.isEmpty(config.title) ? View.VISIBLE : View.INVISIBLE);
        TextView submit = barText(context, "确定", config.submitColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        contentContainer.addView(bar);

        columns = new LinearLayout(context);
        contentContainer.addView(columns);

        FrameLayout root = new FrameLayout(context);
        root.addView(contentContainer);
        dialog = new Dialog(context);
        dialog.setContentView(root);
        dialog.setCancelable(config.cancelable);

        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dismiss();
        });
    }

    private TextView barText(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        if (color != 0) {
            view.setTextColor(color);
        }
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Math.max(config.padding, 0),
                context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** Adds a column showing values, returns it. */
    protected NumberPicker addColumn() {
        NumberPicker column = new NumberPicker(config.context);
        column.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        columns.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return column;
    }

    /** Shows values in column (empty: the column is hidden), selecting position (kept in range). */
    protected static void setValues(NumberPicker column, List<?> values, int position, boolean cyclic) {
        column.setDisplayedValues(null);
        int size = values == null ? 0 : values.size();
        column.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
        if (size == 0) {
            column.setMinValue(0);
            column.setMaxValue(0);
            return;
        }
        String[] shown = new String[size];
        for (int i = 0; i < size; i++) {
            shown[i] = String.valueOf(values.get(i));
        }
        column.setMinValue(0);
        column.setMaxValue(size - 1);
        column.setDisplayedValues(shown);
        column.setWrapSelectorWheel(cyclic);
        column.setValue(Math.max(0, Math.min(position, size - 1)));
    }

    /** "确定" was tapped on view. */
    protected abstract void onSubmit(View view);

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
