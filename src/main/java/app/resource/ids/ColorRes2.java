/*
 * Mirrors colour resource ids from the generated R under the same names. Each value is a resource
 * id, not an ARGB colour, so it must be resolved through Resources or ContextCompat.getColor
 * before it is drawn.
 */
package app.resource.ids;

import com.velrator.liveparent.R;

/** The wallet module's colours, as its code names them (the generated R's ids). */
public final class ColorRes2 {
    public static final int accent_orange_ff6600 = R.color.accent_orange_ff6600;
    public static final int black = R.color.black;
    public static final int black_light = R.color.black_light;
    public static final int blue_00aafa = R.color.blue_00aafa;
    public static final int blue_f5fcff = R.color.blue_f5fcff;
    public static final int gray = R.color.gray;
    public static final int gray_dark = R.color.gray_dark;
    public static final int gray_dark_deep = R.color.gray_dark_deep;
    public static final int gray_ffcccccc = R.color.gray_ffcccccc;
    public static final int primary_orange = R.color.primary_orange;
    public static final int primary_student = R.color.primary_student;
    public static final int red = R.color.red;
    public static final int white = R.color.white;

    /**
     * Private, so the holder is never instantiated; it only carries static ids.
     */
    private ColorRes2() {
    }
}
