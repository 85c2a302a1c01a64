package app.resource.ids;

import com.velrator.liveparent.R;

/**
 * Drawable ids, read from the generated R.
 */
public final class DrawableRes2 {
    public static final int loading_progress = R.drawable.loading_progress;
    public static final int progress_indeterminate_drawable = R.drawable.progress_indeterminate_drawable;

    private DrawableRes2() {
    }
}
