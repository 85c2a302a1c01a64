package ce.wg;

import com.velrator.liveparent.R;

/**
 * Layout ids, read from the generated R.
 */
public final class LayoutRes2 {
    public static final int abs_ac_screen = R.layout.abs_ac_screen;
    public static final int activity_full_screen_fragment = R.layout.activity_full_screen_fragment;
    public static final int compat_dlg_progress_layout = R.layout.compat_dlg_progress_layout;
    public static final int image_page = R.layout.image_page;
    public static final int layout_upgrade_dialog_console = R.layout.layout_upgrade_dialog_console;

    private LayoutRes2() {
    }
}
