package app.res;

import com.velrator.liveparent.R;

/**
 * Dimension ids, read from the generated R.
 */
public final class DimenRes2 {
    public static final int maximum_default_pull_scroll = R.dimen.maximum_default_pull_scroll;
    public static final int ptr_header_height = R.dimen.ptr_header_height;

    private DimenRes2() {
    }
}
