/*
 * Rewrites the text after every edit into blocks of four characters by stripping all spaces and
 * putting one back before each fourth character, then tells the listener. Rewriting the text fires
 * the same watcher again from inside itself, so a flag makes that nested call return at once.
 * getContent strips the spaces to undo the grouping.
 */
package com.velrator.base.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A number entry that shows its digits in groups of four (a bank card number); getContent gives
 * the digits without the spaces.
 */
public class DivisibleEditText extends EditText {

    /** Told each time the digits change. */
    public interface OnTextContentChangeListener {
        void onTextContentChange();
    }

    private OnTextContentChangeListener listener;
    /**
     * Set only while the watcher rewrites the text, so the nested afterTextChanged from s.replace
     * neither regroups nor notifies.
     */
    private boolean formatting;

    public DivisibleEditText(Context context) {
        this(context, null);
    }

    public DivisibleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                formatting = true;
                String digits = s.toString().replace(" ", "");
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // A space goes before index 4, 8 and so on, never first or last: "123456789"
                    // becomes "1234 5678 9".
                    if (i > 0 && i % 4 == 0) {
                        grouped.append(' ');
                    }
                    grouped.append(digits.charAt(i));
                }
                // Text that is already grouped is left untouched, so no second edit happens.
                if (!grouped.toString().equals(s.toString())) {
                    s.replace(0, s.length(), grouped);
                }
                formatting = false;
                // Runs after the flag is cleared, once per outer edit, even when the text was
                // already grouped.
                if (listener != null) {
                    listener.onTextContentChange();
                }
            }
        });
    }

    public void setOnTextContentChange(OnTextContentChangeListener listener) {
        this.listener = listener;
    }

    /** The text without the group spaces. */
    public String getContent() {
        return getText().toString().replace(" ", "");
    }
}
