package app.course.calendar;

/**
 * The learning-center module's course labels, as its code names them (the generated R's ids).
 */
public final class CourseStrings {

    private CourseStrings() {
    }

    public static final int lc_course_qq_live = R.string.lc_course_qq_live;
    public static final int lc_course_qq_normal = R.string.lc_course_qq_normal;
}
