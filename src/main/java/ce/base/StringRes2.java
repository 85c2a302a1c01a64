package ce.base;

import com.velrator.liveparent.R;

/**
 * String ids, read from the generated R.
 */
public final class StringRes2 {
    public static final int toast_loading = R.string.toast_loading;

    private StringRes2() {
    }
}
