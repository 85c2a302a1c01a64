package app.course;

/**
 * The course module's colors, as its timetable views name them (the generated R's ids).
 */
public final class Colors {

    private Colors() {
    }

    public static final int blue_00aafa = R.color.blue_00aafa;
    public static final int gray_999999 = R.color.gray_999999;
    public static final int gray_f0f0f0 = R.color.gray_f0f0f0;
    public static final int gray_f6f6f6 = R.color.gray_f6f6f6;
}
