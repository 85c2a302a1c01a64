package app.home;

import com.velrator.liveparent.R;

/** Layouts of the home content fragments; the values come from the generated R. */
public final class Layouts {
    public static final int home_fragment_home_page_course = R.layout.home_fragment_home_page_course;
    public static final int home_fragment_home_page_unlogin = R.layout.home_fragment_home_page_unlogin;

    private Layouts() {
    }
}
