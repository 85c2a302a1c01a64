/*
 * Re-exports color resource ids under their resource names for the learning-center code. Each
 * constant copies the id of the same name from app.course.calendar.R when the class loads, and the
 * class has no other state or behavior.
 */
package app.course.calendar;

/**
 * The learning-center module's colors, as its code names them (the generated R's ids).
 */
public final class Colors {

    private Colors() {
    }

    /**
     * Several names here also appear in app.course.Colors, but each class reads its own package's
     * R, so the import decides which R's id the code gets.
     */
    public static final int blue_00aafa = R.color.blue_00aafa;
    public static final int gray_666666 = R.color.gray_666666;
    public static final int gray_CCCCCC = R.color.gray_CCCCCC;
    public static final int gray_848A91 = R.color.gray_848A91;
    public static final int white = R.color.white;
    public static final int green_1AD974 = R.color.green_1AD974;
    public static final int green_17D692 = R.color.green_17D692;
    public static final int blue_45cafe = R.color.blue_45cafe;
    public static final int blue_3eb0ff = R.color.blue_3eb0ff;
    public static final int pink_FF9D8C = R.color.pink_FF9D8C;
    public static final int red_FF5F43 = R.color.red_FF5F43;
    public static final int orange_FF9F21 = R.color.orange_FF9F21;
    public static final int orange_FF8720 = R.color.orange_FF8720;
    public static final int blue_F2FBFF = R.color.blue_F2FBFF;
    public static final int orange_fa6400 = R.color.orange_fa6400;
    public static final int pink_FFF8F5 = R.color.pink_FFF8F5;
    public static final int gray_999999 = R.color.gray_999999;
    public static final int gray_f6f6f6 = R.color.gray_f6f6f6;
    public static final int red_FF4A49 = R.color.red_FF4A49;
    public static final int pink_FFF6F6 = R.color.pink_FFF6F6;
    public static final int black_333333 = R.color.black_333333;
}
