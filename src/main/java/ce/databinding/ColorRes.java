package ce.databinding;

import com.velrator.liveparent.R;

/** color resources of the upgrade dialog; the values come from the generated R. */
public final class ColorRes {
    public static final int black_light = R.color.black_light;

    private ColorRes() {
    }
}
