package ce.home;

import com.velrator.liveparent.R;

/** Layouts of the home module that HomeDataBinderMapper binds; the values come from the generated R. */
public final class HomeLayoutRes {
    public static final int home_fragment_home_page = R.layout.home_fragment_home_page;
    public static final int home_fragment_home_page_course = R.layout.home_fragment_home_page_course;
    public static final int home_fragment_home_page_unlogin = R.layout.home_fragment_home_page_unlogin;
    public static final int home_layout_home_page_advertisement_view = R.layout.home_layout_home_page_advertisement_view;
    public static final int home_layout_home_page_banner_view = R.layout.home_layout_home_page_banner_view;
    public static final int home_layout_home_page_evaluation_view = R.layout.home_layout_home_page_evaluation_view;
    public static final int home_layout_home_page_selection_view = R.layout.home_layout_home_page_selection_view;
    public static final int home_layout_home_page_services_view = R.layout.home_layout_home_page_services_view;
    public static final int home_layout_home_page_video_view = R.layout.home_layout_home_page_video_view;

    private HomeLayoutRes() {
    }
}
