/*
 * Provides one invoice form row: a title, an EditText for the value and a trailing icon whose role
 * depends on mode. enableTextInput or setEditMode turns on editing, where a LimitTextWatcher caps
 * the length, strips spaces and shows the icon as a clear button while the focused field has text.
 * setInfoMode instead turns the icon into a button that opens a bottom info dialog. Styled
 * attributes supply the title, the hint and their colours at construction, and showErrorHint
 * recolours the hint red until typing restores the normal colour.
 */
package com.velrator.liveparent.mod_order.invoice;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import ce.baseres.StyleableRes;
import ce.wg.ColorRes2;
import app.resource.ids.DrawableRes2;
import ce.wg.IdRes;
import ce.wg.LayoutRes2;
import ce.orderres.StyleRes2;
import ce.progress.AlertDialogBuilder2;
import ce.timepicker.LimitTextWatcher;
import ce.util.ClickThrottle;
import ce.util.DensityUtil;

/**
 *
 * 发票信息条目：标题、可编辑内容和操作图标
 */
public class InvoiceItemView extends LinearLayout implements View.OnClickListener {

    public TextView titleView;

    public EditText contentEdit;
    public ImageView closeIcon;

    public LimitTextWatcher limitWatcher;

    /**
     * Set by setEditMode. The watcher, the focus listener and the icon click do their editing work
     * only when it is true.
     */
    public boolean editMode;

    /**
     * The transparent colour also serves as the "attribute not set" marker when reading styled
     * colours. The hint colour defaults to gray and the error colour is red.
     */
    public int transparentColor;
    public int hintColor;
    public int errorColor;

    public InvoiceItemView(Context context) {
        this(context, null);
    }

    public InvoiceItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InvoiceItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        transparentColor = ContextCompat.getColor(context, ColorRes2.transparent);
        hintColor = ContextCompat.getColor(context, ColorRes2.gray_999999);
        errorColor = ContextCompat.getColor(context, ColorRes2.red_FF0000);

        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, @Nullable AttributeSet attrs) {
        // The local hintColor shadows the field. It replaces the field's default only when the
        // attribute differs from transparent.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.SettingItem);
        String title = a.getString(StyleableRes.SettingItem_titleString);
        String hintText = a.getString(StyleableRes.SettingItem_emptyHolder);
        int hintColor = a.getColor(StyleableRes.SettingItem_emptyHolderColor,
                transparentColor);
        int titleColor = a.getColor(StyleableRes.SettingItem_titleColor,
                ContextCompat.getColor(context, ColorRes2.gray_666666));
        a.recycle();

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(DensityUtil.dp2px(50.0F));

        // Inflates the row layout into this view, so the findViewById calls below search the row's
        // own children.
        LinearLayout.inflate(getContext(), LayoutRes2.order_item_view_invoice, this);

        titleView = findViewById(IdRes.tv_name);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (titleColor != transparentColor) {
            titleView.setTextColor(titleColor);
        }

        contentEdit = findViewById(IdRes.tv_content);
        if (!TextUtils.isEmpty(hintText)) {
            contentEdit.setHint(hintText);
        }
        if (hintColor != transparentColor) {
            this.hintColor = hintColor;
        }
        contentEdit.setHintTextColor(this.hintColor);

        closeIcon = findViewById(IdRes.iv_close);
        closeIcon.setOnClickListener(this);

        // The cap starts at 100; setMaxInputLength replaces it, for example with 20 for the tax
        // number.
        limitWatcher = new LimitTextWatcher(100) {
            @Override
            public void onAfterTextChanged(Editable s) {
                if (editMode) {
                    // Spaces are removed and the cursor is moved to the end. For example, "AB C"
                    // becomes "ABC" with the cursor at 3. The setText call causes another
                    // text-change pass with the cleaned text, which then updates the icon.
                    if (s.toString().contains(" ")) {
                        String newText = s.toString().replaceAll(" ", "");
                        contentEdit.setText(newText);
                        contentEdit.setSelection(newText.length());
                    }
                    else {
                        // The clear icon shows only while the field is focused and has text.
                        if (s.length() == 0 || !editMode
                                || !contentEdit.hasFocus()) {
                            closeIcon.setVisibility(View.GONE);
                        }
                        else {
                            closeIcon.setVisibility(View.VISIBLE);

                            // Typing restores the normal hint colour, which undoes an earlier
                            // showErrorHint.
                            if (InvoiceItemView.this.hintColor != transparentColor) {
                                contentEdit.setHintTextColor(InvoiceItemView.this.hintColor);
                            }
                        }
                    }

                }
            }
        };
        contentEdit.addTextChangedListener(limitWatcher);
        contentEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus gain or loss applies the same rule: the icon is visible only when focused
                // and non-empty.
                if (editMode) {
                    closeIcon.setVisibility(
                            hasFocus && contentEdit.getText().length() != 0
                                    ? View.VISIBLE
                                    : View.GONE);
                }
            }
        });
    }

    /**
     * Has a side effect: whitespace-only text is cleared. For example, "  " becomes "" and the
     * method returns true, so checking a field can change its content.
     */
    public boolean isContentEmpty() {

        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            setContent("");
        }

        return TextUtils.isEmpty(contentEdit.getText());
    }

    /**
     * The icon stays visible with a different image. The content shrinks to wrap its text instead
     * of filling the row, and onClick then opens the info dialog.
     */
    public void setInfoMode() {
        infoMode = true;
        closeIcon.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams contentEditParams = (LinearLayout.LayoutParams) contentEdit
                .getLayoutParams();
        contentEditParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        contentEditParams.weight = 0;
        contentEdit.setLayoutParams(contentEditParams);
        closeIcon.setImageResource(DrawableRes2.order_icon_course_details04);
    }

    public boolean infoMode;

    public final void showInfoDialog() {
        View dialogView = View.inflate(getContext(), LayoutRes2.dialog_invoice_info, null);
        AlertDialogBuilder2.BottomDialog builder = new AlertDialogBuilder2.BottomDialog(getContext(),
                StyleRes2.Theme_Dialog_Only_Custom_View);
        builder.setCancelable(true);
        builder.setView(dialogView);
        builder.setGravity(Gravity.BOTTOM);
        final Dialog dialog = builder.create();
        dialogView.findViewById(IdRes.iv_close)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Inside this anonymous listener, hashCode() is the listener's own, so
                        // this throttle key differs from the one used by the row's onClick.
                        if (ClickThrottle.isFastClick(hashCode() + "-" + v.hashCode(),
                                500)) {
                            return;
                        }

                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    public void enableTextInput() {
        setEditMode(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Enables the edit text, applies the input type and switches on the watcher and focus logic.
     */
    public void setEditMode(int inputType) {

        editMode = true;
        contentEdit.setEnabled(true);
        contentEdit.setInputType(inputType);
    }

    /**
     * Only the hint colour changes, so the error is visible only while the field is empty.
     */
    public void showErrorHint() {
        contentEdit.setHintTextColor(errorColor);
    }

    public void setTitle(int stringRes) {
        titleView.setText(stringRes);
    }

    public void setContent(CharSequence content) {
        contentEdit.setText(content);
    }

    public void setMaxInputLength(int maxLen) {
        limitWatcher.setMaxLength(maxLen);
    }

    /**
     * Turning off horizontal scrolling lets long text wrap up to the given number of lines.
     */
    public void setEditContentMaxLine(int maxLine) {
        contentEdit.setMaxLines(maxLine);
        contentEdit.setHorizontallyScrolling(false);
    }

    public void setContentHint(int strId) {
        contentEdit.setHint(strId);
    }

    public CharSequence getContent() {
        return contentEdit.getText();
    }

    public LimitTextWatcher getLimitTextWatcher() {
        return limitWatcher;
    }

    /**
     * Info mode is checked first, so a row in both modes opens the dialog. In edit mode the click
     * clears the text and hides the icon.
     */
    @Override
    public void onClick(View v) {
        if (ClickThrottle.isFastClick(hashCode() + "-" + v.hashCode(), 500)) {
            return;
        }

        if (infoMode) {
            showInfoDialog();
        }
        else if (editMode) {
            contentEdit.setText("");
            closeIcon.setVisibility(View.GONE);
        }
    }
}
