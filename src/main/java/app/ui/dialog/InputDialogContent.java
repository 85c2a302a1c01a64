package app.ui.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A dialog's content part that asks for one line of text: its limit, starting text, hint and
 * whether it can be edited. {@link #isChecked()} says whether something was typed.
 */
public class InputDialogContent extends DialogFrame {

    public EditText input;
    public int maxLength;
    public boolean singleLine;
    public int hintRes;

    public InputDialogContent(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        input = new EditText(context);
        input.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return input;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public String getDefaultText() {
        return input.getText().toString();
    }

    /** The text the input starts with; null leaves it empty. */
    public void setDefaultText(String text) {
        input.setText(text == null ? "" : text);
        input.setSelection(input.getText().length());
    }

    public boolean getSingleLine() {
        return singleLine;
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
        input.setSingleLine(singleLine);
    }

    public int getHintRes() {
        return hintRes;
    }

    public void setHintRes(int hintRes) {
        this.hintRes = hintRes;
        input.setHint(hintRes);
    }

    public boolean isEditable() {
        return input.isEnabled();
    }

    public void setEditable(boolean editable) {
        input.setEnabled(editable);
    }

    /** Whether the input holds text other than blanks. */
    public boolean isChecked() {
        return !TextUtils.isEmpty(input.getText().toString().trim());
    }

    public CharSequence text() {
        return input.getText();
    }
}
