package app.course.calendar;

/**
 * The learning-center module's styles, as its code names them (the generated R's ids).
 */
public final class Styles {

    private Styles() {
    }

    public static final int Theme_Dialog_Center = R.style.Theme_Dialog_Center;
}
