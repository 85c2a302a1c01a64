/*
 * Re-exports string resource ids for the learning-center code under their resource names, each
 * copied from app.course.calendar.R when the class loads. The class holds only these constants and
 * cannot be instantiated.
 */
package app.course.calendar;

/**
 * The learning-center module's strings, as its code names them (the generated R's ids).
 */
public final class Strings {

    private Strings() {
    }

    /**
     * Each value is an int id, not text. Resolve it with Context.getString, as CourseListAdapter
     * does with its button labels, or pass it to TextView.setText(int). Concatenating it into a
     * string gives digits instead of the text.
     */
    public static final int lc_text_course_remedy_expire_status_v3 = R.string.lc_text_course_remedy_expire_status_v3;
    public static final int lc_text_course_status_init_des_v3 = R.string.lc_text_course_status_init_des_v3;
    public static final int lc_text_course_status_on_des_v3 = R.string.lc_text_course_status_on_des_v3;
    public static final int lc_see_homework = R.string.lc_see_homework;
    public static final int lc_to_see = R.string.lc_to_see;
    public static final int lc_i_know = R.string.lc_i_know;
    public static final int text_course_preview_tab = R.string.text_course_preview_tab;
    public static final int text_course_homework_tab = R.string.text_course_homework_tab;
    public static final int title_review_detail_student = R.string.title_review_detail_student;
    public static final int dialog_course_trim_confirm_title = R.string.dialog_course_trim_confirm_title;
    public static final int dialog_course_trim_suc_title = R.string.dialog_course_trim_suc_title;
    public static final int dialog_course_trim_new_select = R.string.dialog_course_trim_new_select;
    public static final int dialog_course_trim_cancel = R.string.dialog_course_trim_cancel;
    /**
     * The four empty-time messages are separate resources, and nothing in this class picks one of
     * them for a case.
     */
    public static final int select_course_time_empty = R.string.select_course_time_empty;
    public static final int select_course_time_empty_student = R.string.select_course_time_empty_student;
    public static final int select_course_time_empty_teacher = R.string.select_course_time_empty_teacher;
    public static final int select_course_time_empty_policy = R.string.select_course_time_empty_policy;
    public static final int text_to_be_evaluated = R.string.text_to_be_evaluated;
    public static final int text_appraise_done = R.string.text_appraise_done;
    public static final int unknown_error = R.string.unknown_error;
    /**
     * confirm_yes and confirm_no go with this prompt in name only; the class ties no id to
     * another.
     */
    public static final int text_confirm_abort_change = R.string.text_confirm_abort_change;
    public static final int confirm_yes = R.string.confirm_yes;
    public static final int confirm_no = R.string.confirm_no;
}
