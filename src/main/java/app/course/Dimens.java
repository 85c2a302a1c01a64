package app.course;

/**
 * The course module's dimensions, as its timetable views name them (the generated R's ids).
 */
public final class Dimens {

    private Dimens() {
    }

    public static final int dimen_1 = R.dimen.dimen_1;
    public static final int dimen_24 = R.dimen.dimen_24;
    public static final int font_size_11 = R.dimen.font_size_11;
}
