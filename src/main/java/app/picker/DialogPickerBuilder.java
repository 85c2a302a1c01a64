/*
 * Shows the date picker as a dialog attached to the bottom of the window. applyDialogLayout
 * restyles a built PickerWrapper's content and window, and applyDefaults presets a titled,
 * non-cancelable look before build. DefaultPickerBuilder.decorate uses the same layout for generic
 * pickers.
 */
package app.picker;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import ce.listener.OnDateViewListener;
import ce.pickerres.AttrRes2;
import ce.wg.ColorRes2;
import ce.pickerres.StyleRes2;
import ce.pickerview.PickerWrapper;

/**
 * DatePicker displayed in BottomDialog
 */
public class DialogPickerBuilder extends DatePickerBuilder {

    /**
     * Decorate the built PickerWrapper, set to dialog window
     */
    public static PickerWrapper applyDialogLayout(final PickerWrapper pickerWrapper) {
        // If the wrapper has no dialog, it is returned unchanged.
        final Dialog dialog = pickerWrapper.getDialog();
        if (null != dialog) {
            // stretch the content across the bottom of the dialog
            FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            // With zero side margins, the MATCH_PARENT width reaches both edges of the container.
            lps.leftMargin = 0;
            lps.rightMargin = 0;
            pickerWrapper.getContentContainer().setLayoutParams(lps);
            // set dialog window Info
            final Window win = dialog.getWindow();
            if (null != win) {
                win.setWindowAnimations(StyleRes2.picker_view_slide_anim);
                win.setGravity(Gravity.BOTTOM);

                // The window's current attributes are edited and written back, so the attributes
                // not set here keep their values.
                WindowManager.LayoutParams lp = win.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                win.setAttributes(lp);
            }

        }
        return pickerWrapper;
    }

    public DialogPickerBuilder(Context context, OnDateViewListener dateListener) {
        super(context, dateListener);
    }

    /**
     * Uses the same presets as DefaultPickerBuilder.applyDefaults, except that it shows a fixed
     * title and cannot be cancelled. The colors are set only when the config has a context.
     */
    public DatePickerBuilder applyDefaults() {
        setPadding(7);
        setShowTitle(true);
        setTextSize(2f);
        setCyclic(true);
        setVisibleItemCount(21);
        setBackgroundColor(15);
        setTitle("请选择年月");
        setLabelColor(15);
        setCancelable(false);


        Context context = config.context;
        if (null != context) {
            setTextColor(ContextCompat.getColor(context, ColorRes2.gray_999999));
            setSubmitColor(ContextCompat.getColor(context, ColorRes2.black_333333));
            setStyle(ContextCompat.getColor(context, ColorRes2.gray_666666));
            setSubmitColor(ContextCompat.getColor(context, ColorRes2.black_333333));
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(AttrRes2.primaryColor, value, true);
            setCancelColor(value.data);
        }
        return this;
    }

    /**
     * Adds 2 to every padding, so setPadding(7) in applyDefaults stores 9.
     */
    @Override
    public DatePickerBuilder setPadding(int padding) {
        return super.setPadding(padding + 2);
    }

}
