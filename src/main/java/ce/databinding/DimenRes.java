package ce.databinding;

import com.velrator.liveparent.R;

/** dimen resources of the upgrade dialog; the values come from the generated R. */
public final class DimenRes {
    public static final int dimen_3 = R.dimen.dimen_3;

    private DimenRes() {
    }
}
