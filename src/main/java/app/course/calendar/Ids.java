/*
 * Re-exports view ids for the learning-center code under their resource names, each copied from
 * app.course.calendar.R when the class loads; they are ints for view lookups such as findViewById.
 */
package app.course.calendar;

/**
 * The learning-center module's view ids, as its code names them (the generated R's ids).
 */
public final class Ids {

    private Ids() {
    }

    public static final int iv_image = R.id.iv_image;
    public static final int full_screen_fragment_container = R.id.full_screen_fragment_container;
    public static final int tab_host = R.id.tab_host;
    public static final int history_homework = R.id.history_homework;
    public static final int back = R.id.back;
    public static final int tv_print = R.id.tv_print;
    public static final int iv_load_more = R.id.iv_load_more;
    public static final int tv_more_history = R.id.tv_more_history;
    public static final int tv_more_print = R.id.tv_more_print;
    /**
     * _tv_title and tv_title below are separate ids. The leading underscore is part of the
     * resource name, so each finds only the view that declares it.
     */
    public static final int _tv_title = R.id._tv_title;
    public static final int ctv_know = R.id.ctv_know;
    public static final int tv_no = R.id.tv_no;
    public static final int viewpager = R.id.viewpager;
    public static final int tab_layout = R.id.tab_layout;
    public static final int course_adjust_menu = R.id.course_adjust_menu;
    public static final int tv_title = R.id.tv_title;
    public static final int view_top_line = R.id.view_top_line;
    public static final int tvJump = R.id.tvJump;
}
