package app.res;

import com.velrator.liveparent.R;

/**
 * Drawable resources read through this holder; the values come from the generated R.
 */
public final class DrawableRes {
    public static final int icon_share_yqk = R.drawable.icon_share_yqk;

    private DrawableRes() {
    }
}
