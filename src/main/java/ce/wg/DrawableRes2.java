package ce.wg;

import com.velrator.liveparent.R;

/**
 * Drawable ids, read from the generated R.
 */
public final class DrawableRes2 {
    public static final int icon_back_white = R.drawable.icon_back_white;

    private DrawableRes2() {
    }
}
