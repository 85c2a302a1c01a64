package app.resource.ids;

import com.velrator.liveparent.R;

/**
 * Drawable ids, read from the generated R.
 */
public final class DrawableRes2 {
    public static final int loading_progress = R.drawable.loading_progress;
    public static final int progress_indeterminate_drawable = R.drawable.progress_indeterminate_drawable;

    public static final int order_icon_searchteacher_circle03 = R.drawable.order_icon_searchteacher_circle03;
    public static final int order_icon_searchteacher_circle04 = R.drawable.order_icon_searchteacher_circle04;
    private DrawableRes2() {
    }
}
