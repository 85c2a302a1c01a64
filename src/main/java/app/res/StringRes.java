package app.res;

import com.velrator.liveparent.R;

/**
 * String resources read through this holder; the values come from the generated R.
 */
public final class StringRes {
    public static final int create_share_card = R.string.create_share_card;

    private StringRes() {
    }
}
