/*
 * Copies four animation ids from the generated R into constants of this package; each takes the
 * value of the R.anim field with the same name.
 */
package ce.wg;

import com.velrator.liveparent.R;

/**
 * Animation ids, read from the generated R.
 */
public final class AnimIds {
    public static final int pickerview_slide_in_bottom = R.anim.pickerview_slide_in_bottom;
    public static final int pickerview_slide_out_bottom = R.anim.pickerview_slide_out_bottom;
    public static final int slide_alpha_in = R.anim.slide_alpha_in;
    public static final int slide_alpha_out = R.anim.slide_alpha_out;

    private AnimIds() {
    }
}
