package ce.databinding;

import com.velrator.liveparent.R;

/** layout resources of the upgrade dialog; the values come from the generated R. */
public final class LayoutRes {
    public static final int layout_my_upgrade_dialog_console = R.layout.layout_my_upgrade_dialog_console;

    private LayoutRes() {
    }
}
