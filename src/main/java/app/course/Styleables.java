/*
 * Gives the timetable views' styled attributes under the names they read: two int arrays, each an
 * attribute set, and int indexes into those arrays. Each constant copies the id of the same name
 * from this package's R when the class loads.
 */
package app.course;

/**
 * The course module's view attributes, as its timetable views read them (the generated R's styleables).
 */
public final class Styleables {

    private Styleables() {
    }

    public static final int[] SelectTimeScaleView = R.styleable.SelectTimeScaleView;
    public static final int SelectTimeScaleView_android_textColor = R.styleable.SelectTimeScaleView_android_textColor;
    public static final int SelectTimeScaleView_android_textSize = R.styleable.SelectTimeScaleView_android_textSize;
    public static final int SelectTimeScaleView_scale_unit_height = R.styleable.SelectTimeScaleView_scale_unit_height;
    public static final int SelectTimeScaleView_unit_time = R.styleable.SelectTimeScaleView_unit_time;
    public static final int[] SelectTimeWeekBlockView = R.styleable.SelectTimeWeekBlockView;
    public static final int SelectTimeWeekBlockView_block_height = R.styleable.SelectTimeWeekBlockView_block_height;
}
