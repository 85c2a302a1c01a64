package app.model;

import androidx.annotation.DrawableRes;

/**
 * What a learning-center module entry shows: its name and its icon.
 */
public final class ModuleInfo {

    public final String name;
    @DrawableRes
    public final int iconRes;

    public ModuleInfo(String name, @DrawableRes int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }
}
