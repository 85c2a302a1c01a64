package ce.databinding;

import com.velrator.liveparent.R;

/** id resources of the upgrade dialog; the values come from the generated R. */
public final class IdRes2 {
    public static final int btn_upgrade = R.id.btn_upgrade;
    public static final int layout_download = R.id.layout_download;
    public static final int pb_download = R.id.pb_download;

    private IdRes2() {
    }
}
