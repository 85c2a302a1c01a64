package ce.base;

import com.velrator.liveparent.R;

/**
 * Style ids, read from the generated R.
 */
public final class StyleRes {
    public static final int DialogTranslucent = R.style.DialogTranslucent;

    private StyleRes() {
    }
}
