/*
 * Mirrors four style resource ids from the generated R under their own names, for use as theme
 * arguments.
 */
package app.resource.ids;

import com.velrator.liveparent.R;

/**
 * Style ids, read from the generated R.
 */
public final class StyleRes {
    public static final int Theme_Dialog_Compat_Progress = R.style.Theme_Dialog_Compat_Progress;
    public static final int DialogTranslucent = R.style.DialogTranslucent;
    public static final int Theme_Dialog_Bottom = R.style.Theme_Dialog_Bottom;
    public static final int Theme_Dialog_Compat_Alert = R.style.Theme_Dialog_Compat_Alert;

    /**
     * Private, so the holder is never instantiated.
     */
    private StyleRes() {
    }
}
