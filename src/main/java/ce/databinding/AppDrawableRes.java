package ce.databinding;

import com.velrator.liveparent.R;

/** drawable resources of the upgrade dialog; the values come from the generated R. */
public final class AppDrawableRes {
    public static final int bg_update_normal = R.drawable.bg_update_normal;
    public static final int comp_dialog_5dp_footer_bg = R.drawable.comp_dialog_5dp_footer_bg;
    public static final int icon_update_close = R.drawable.icon_update_close;

    private AppDrawableRes() {
    }
}
