package app.resource.ids;

import com.velrator.liveparent.R;

/**
 * Style ids, read from the generated R.
 */
public final class StyleRes {
    public static final int Theme_Dialog_Compat_Progress = R.style.Theme_Dialog_Compat_Progress;

    private StyleRes() {
    }
}
