/*
 * Gives the SettingItem attribute array to pass when obtaining styled attributes, and each listed
 * attribute's index within that array, used to read the resulting TypedArray.
 */
package ce.baseres;

import com.velrator.liveparent.R;

/**
 * Styleable attributes, read from the generated R.
 */
public final class StyleableRes {
    public static final int[] SettingItem = R.styleable.SettingItem;
    public static final int SettingItem_titleString = R.styleable.SettingItem_titleString;
    public static final int SettingItem_emptyHolder = R.styleable.SettingItem_emptyHolder;
    public static final int SettingItem_emptyHolderColor = R.styleable.SettingItem_emptyHolderColor;
    public static final int SettingItem_titleColor = R.styleable.SettingItem_titleColor;

    private StyleableRes() {
    }
}
