package app.res;

import com.velrator.liveparent.R;

/**
 * Theme attribute ids, read from the generated R.
 */
public final class AttrRes {
    public static final int primaryColor = R.attr.primaryColor;

    private AttrRes() {
    }
}
