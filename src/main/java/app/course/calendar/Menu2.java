package app.course.calendar;

/**
 * The learning-center module's menus, as its code names them (the generated R's ids).
 */
public final class Menu2 {

    private Menu2() {
    }

    public static final int menu_course_adjust = R.menu.menu_course_adjust;
}
