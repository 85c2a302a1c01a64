/*
 * Gives the generic picker a fixed look: applyDefaults fills the config with preset sizes, counts
 * and colors, and decorate lays out a built picker as a bottom dialog by delegating to
 * DialogPickerBuilder.
 */
package app.picker;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import ce.listener.OnViewIntTripleListener;
import ce.pickerres.AttrRes2;
import ce.wg.ColorRes2;
import ce.pickerview.PickerWrapper;

/**
 * Single picker builder with default style
 */
public class DefaultPickerBuilder extends PickerBuilder {

    public DefaultPickerBuilder(Context context, OnViewIntTripleListener listener) {
        super(context, listener);
    }

    /**
     * Decorate the built PickerWrapper, set to dialog window
     */
    public static PickerWrapper decorate(final PickerWrapper pickerWrapper) {
        return DialogPickerBuilder.applyDialogLayout(pickerWrapper);
    }

    /**
     * The resource and theme colors are set only when the config has a context; without one, those
     * fields keep their earlier values.
     */
    public PickerBuilder applyDefaults() {
        setPadding(7);
        setCancelable(true);
        setTextSize(2f);
        setCyclic(true);
        setVisibleItemCount(21);
        setBackgroundColor(15);
        setLabelColor(15);

        Context context = config.context;
        if (null != context) {
            setTextColor(ContextCompat.getColor(context, ColorRes2.gray_999999));
            setSubmitColor(ContextCompat.getColor(context, ColorRes2.black_333333));
            setStyle(ContextCompat.getColor(context, ColorRes2.gray_666666));
            setSubmitColor(ContextCompat.getColor(context, ColorRes2.black_333333));
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(AttrRes2.primaryColor, value, true);
            // The cancel color comes from the theme's primary color attribute, with references
            // resolved, rather than from a fixed color resource.
            setCancelColor(value.data);
        }

        return this;
    }

    /**
     * Every padding is stored 2 higher, including the 7 from applyDefaults, which ends up as 9.
     */
    @Override
    public PickerBuilder setPadding(int padding) {
        return super.setPadding(padding + 2);
    }
}
