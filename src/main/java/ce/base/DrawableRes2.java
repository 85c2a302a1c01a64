package ce.base;

import com.velrator.liveparent.R;

/**
 * Drawable ids, read from the generated R.
 */
public final class DrawableRes2 {
    public static final int loading_toast = R.drawable.loading_toast;
    public static final int toast_load_gif = R.drawable.toast_load_gif;

    private DrawableRes2() {
    }
}
