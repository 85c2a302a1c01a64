package ce.databinding;

import com.velrator.liveparent.R;

/** string resources of the upgrade dialog; the values come from the generated R. */
public final class AppStringRes {
    public static final int upgrade_version_title = R.string.upgrade_version_title;

    private AppStringRes() {
    }
}
