/*
 * Collects date picker settings in one PickerConfig and turns them into a DatePickerView. The
 * constructor creates the config with argument 2 and stores the context and date listener in it.
 * Each setter writes one or two config fields and returns this, so calls can be chained before
 * build. DialogPickerBuilder extends this class with preset values and a padding offset.
 */
package app.picker;

import android.content.Context;

import androidx.annotation.ColorInt;

import ce.listener.OnDateViewListener;
import ce.pickerconfig.PickerConfig;
import ce.pickerview.DatePickerView;

import java.util.Calendar;

/**
 * 日期选择器构建
 */
public class DatePickerBuilder {

    /**
     * Public and read by subclasses, whose applyDefaults take the context from it. build passes
     * this same object, so setters called after build change the object the view was given.
     */
    public PickerConfig config;

    public DatePickerBuilder(Context context, OnDateViewListener dateListener) {
        config = new PickerConfig(2);
        config.context = context;
        config.dateListener = dateListener;
    }

    /**
     * 设置文字大小
     */
    public DatePickerBuilder setTextSize(float textSize) {
        config.textSize = textSize;
        return this;
    }

    /**
     * 设置wheelView样式
     */
    public DatePickerBuilder setStyle(int style) {
        config.style = style;
        return this;
    }

    /**
     * 设置标题
     */
    public DatePickerBuilder setTitle(String title) {
        config.title = title;
        return this;
    }

    /**
     * 初始化日期
     */
    public DatePickerBuilder setSelectedDate(Calendar selectedDate) {
        // Stored as given; nothing here checks that it lies within the range from setDateRange.
        config.selectedDate = selectedDate;
        return this;
    }

    /**
     * 设置日期范围
     */
    public DatePickerBuilder setDateRange(Calendar startDate, Calendar endDate) {
        // Both ends are replaced together, and their order is not checked here.
        config.startDate = startDate;
        config.endDate = endDate;
        return this;
    }

    /**
     * 是否循环滚动
     */
    public DatePickerBuilder setCyclic(boolean isCyclic) {
        config.cyclic = isCyclic;
        return this;
    }

    /**
     * 禁用的年月
     */
    public DatePickerBuilder setDisabledItems(boolean[] disabledItems) {
        // The caller's array itself is stored, so later changes the caller makes to it show up in
        // the config.
        config.disabledItems = disabledItems;
        return this;
    }

    /**
     * 创建日期选择器
     */
    public DatePickerView build() {
        // Any field that no setter touched keeps whatever value PickerConfig starts with.
        return new DatePickerView(config);
    }

    /**
     * 是否可以取消
     */
    public DatePickerBuilder setCancelable(boolean cancelable) {
        config.cancelable = cancelable;
        return this;
    }

    /**
     * 设置选项的可见数量
     */
    public DatePickerBuilder setVisibleItemCount(int visibleItemCount) {
        config.visibleItemCount = visibleItemCount;
        return this;
    }

    /**
     * 显示头部
     */
    public DatePickerBuilder setShowTitle(boolean showTitle) {
        config.showTitle = showTitle;
        return this;
    }

    /**
     * 设置内边距
     */
    public DatePickerBuilder setPadding(int dpPadding) {
        // Stored as passed here, but subclasses override this method; DialogPickerBuilder adds 2
        // first.
        config.padding = dpPadding;
        return this;
    }

    /**
     * 设置文字颜色
     */
    public DatePickerBuilder setTextColor(@ColorInt int textColorCenter) {
        config.textColor = textColorCenter;
        return this;
    }

    /**
     * 设置Label文字颜色(年月日时分秒)
     */
    public DatePickerBuilder setLabelColor(int labelColor) {
        config.labelColor = labelColor;
        return this;
    }

    /**
     * 设置取消文字颜色
     */
    public DatePickerBuilder setCancelColor(int cancelColor) {
        config.cancelColor = cancelColor;
        return this;
    }

    /**
     * 设置确认文字颜色
     */
    public DatePickerBuilder setSubmitColor(int submitColor) {
        config.submitColor = submitColor;
        return this;
    }

    /**
     * 设置背景颜色
     */
    public DatePickerBuilder setBackgroundColor(int backgroundColor) {
        config.backgroundColor = backgroundColor;
        return this;
    }
}
