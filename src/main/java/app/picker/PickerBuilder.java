package app.picker;

import android.content.Context;

import ce.listener.OnViewIntTripleListener;
import ce.pickerconfig.PickerConfig;
import ce.pickerview.PickerView2;

/**
 * Generic picker builder
 */
public class PickerBuilder {

    /**
     * Every setter writes straight into this one config, and build hands this same object to
     * PickerView2.
     */
    public PickerConfig config;

    public PickerBuilder(Context context, OnViewIntTripleListener listener) {
        // This builder creates its config with 1, while DatePickerBuilder uses 2.
        config = new PickerConfig(1);
        config.context = context;
        // The listener is stored as given, including null.
        config.listener = listener;
    }

    /**
     * Set text size
     */
    public PickerBuilder setTextSize(float textSize) {
        config.textSize = textSize;
        return this;
    }

    /**
     * Set wheel view style
     */
    public PickerBuilder setStyle(int style) {
        config.style = style;
        return this;
    }

    /**
     * Set value range
     *
     * @param startValue Start value
     * @param endValue   End value
     */
    public PickerBuilder setRange(int startValue, int endValue) {
        // Only the bounds change here, and step keeps whatever value it had. Nothing checks that
        // start is not above end.
        config.startValue = startValue;
        config.endValue = endValue;
        return this;
    }

    /**
     * Set range with step
     *
     * @param startValue Start value
     * @param endValue   End value
     * @param step       Step value
     */
    public PickerBuilder setRangeWithStep(int startValue, int endValue, int step) {
        // Step is stored as given, so zero or a negative value is not rejected here.
        config.startValue = startValue;
        config.endValue = endValue;
        config.step = step;
        return this;
    }

    /**
     * Set a title
     */
    public PickerBuilder setTitle(String title) {
        config.title = title;
        return this;
    }

    /**
     * Whether loop scroll
     */
    public PickerBuilder setCyclic(boolean isCyclic) {
        config.cyclic = isCyclic;
        return this;
    }

    /**
     * Build generic picker
     */
    public <T> PickerView2<T> build() {
        // T is chosen by the caller and is not checked against the configured values.
        return new PickerView2<>(config);
    }

    /**
     * Whether can cancel
     */
    public PickerBuilder setCancelable(boolean cancelable) {
        config.cancelable = cancelable;
        return this;
    }

    /**
     * Set the number of visible items
     */
    public PickerBuilder setVisibleItemCount(int visibleItemCount) {
        config.visibleItemCount = visibleItemCount;
        return this;
    }

    /**
     * Set padding
     */
    public PickerBuilder setPadding(int dpPadding) {
        // Subclasses that override this method raise the stored value.
        config.padding = dpPadding;
        return this;
    }

    /**
     * Set text color
     */
    public PickerBuilder setTextColor(int textColor) {
        config.textColor = textColor;
        return this;
    }

    /**
     * Set label text color
     */
    public PickerBuilder setLabelColor(int labelColor) {
        config.labelColor = labelColor;
        return this;
    }

    /**
     * Set cancel text color
     */
    public PickerBuilder setCancelColor(int cancelColor) {
        config.cancelColor = cancelColor;
        return this;
    }

    /**
     * Set confirm text color
     */
    public PickerBuilder setSubmitColor(int submitColor) {
        config.submitColor = submitColor;
        return this;
    }

    /**
     * Set background color
     */
    public PickerBuilder setBackgroundColor(int backgroundColor) {
        config.backgroundColor = backgroundColor;
        return this;
    }
}
