/*
 * Copies colour resource ids from the generated R into constants of this package; the values are
 * ids, not colours, so they must be resolved through resources before use as a colour.
 */
package ce.wg;

import com.velrator.liveparent.R;

/**
 * Colour ids, read from the generated R.
 */
public final class ColorRes2 {
    public static final int black_252c34 = R.color.black_252c34;
    public static final int black_333333 = R.color.black_333333;
    public static final int eye_protection_mode = R.color.eye_protection_mode;
    public static final int gray_666666 = R.color.gray_666666;
    public static final int gray_999999 = R.color.gray_999999;
    public static final int gray_dark_deep = R.color.gray_dark_deep;
    public static final int red = R.color.red;
    public static final int transparent = R.color.transparent;
    public static final int white = R.color.white;

    /**
     * These lines are appended after the sorted block above; a name used twice would not compile.
     */
    public static final int translucence_black = R.color.translucence_black;
    public static final int primary_student = R.color.primary_student;
    public static final int red_FF0000 = R.color.red_FF0000;
    private ColorRes2() {
    }
}
