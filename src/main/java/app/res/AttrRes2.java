package app.res;

import com.velrator.liveparent.R;

/**
 * Attribute ids, read from the generated R.
 */
public final class AttrRes2 {
    public static final int ptrHeadLayoutId = R.attr.ptrHeadLayoutId;

    private AttrRes2() {
    }
}
