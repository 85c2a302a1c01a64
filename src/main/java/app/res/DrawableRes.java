package app.res;

import com.velrator.liveparent.R;

/**
 * Drawable resources read through this holder; the values come from the generated R.
 */
public final class DrawableRes {
    public static final int icon_share_yqk = R.drawable.icon_share_yqk;
    public static final int pay_icon_pay_success = R.drawable.pay_icon_pay_success;

    private DrawableRes() {
    }
}
