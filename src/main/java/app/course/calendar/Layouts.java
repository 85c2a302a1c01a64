/*
 * Re-exports layout resource ids for the learning-center code under their resource names, each
 * copied from app.course.calendar.R when the class loads. Each value is an id of the kind a layout
 * inflater or setContentView takes, not a view.
 */
package app.course.calendar;

/**
 * The learning-center module's layouts, as its code names them (the generated R's ids).
 */
public final class Layouts {

    private Layouts() {
    }

    public static final int lc_item_module = R.layout.lc_item_module;
    public static final int lc_view_banner = R.layout.lc_view_banner;
    public static final int lc_item_course_detail_banner_advertisement = R.layout.lc_item_course_detail_banner_advertisement;
    public static final int lc_activity_home_work = R.layout.lc_activity_home_work;
    public static final int lc_view_load_more = R.layout.lc_view_load_more;
    public static final int lc_view_tag_home_work_item = R.layout.lc_view_tag_home_work_item;
    /**
     * The name is used exactly as the resource declares it, so renaming the resource without
     * changing this line breaks the lookup.
     */
    public static final int view_class_hour_adjust_refrom = R.layout.view_class_hour_adjust_refrom;
    public static final int lc_activity_appraise = R.layout.lc_activity_appraise;
    public static final int lc_view_tag_live_appraise = R.layout.lc_view_tag_live_appraise;
    public static final int activity_full_screen_fragment = R.layout.activity_full_screen_fragment;
    /**
     * This is the reschedule screen's layout; FragmentAdjustCourseTimeBinding maps its
     * time_week_view, nsv_scale, day_table and week_table views.
     */
    public static final int fragment_adjust_course_time = R.layout.fragment_adjust_course_time;
    public static final int class_activity_main = R.layout.class_activity_main;
    public static final int tag_item_course_v2 = R.layout.tag_item_course_v2;
    public static final int lc_item_course_button = R.layout.lc_item_course_button;
    public static final int lc_view_guide_jump_to_other_app = R.layout.lc_view_guide_jump_to_other_app;
}
