package ce.wg;

import com.velrator.liveparent.R;

/**
 * Layout ids, read from the generated R.
 */
public final class LayoutRes2 {
    public static final int abs_ac_screen = R.layout.abs_ac_screen;
    public static final int activity_floating_bar = R.layout.activity_floating_bar;
    public static final int activity_full_screen_fragment = R.layout.activity_full_screen_fragment;
    public static final int compat_dlg_progress_layout = R.layout.compat_dlg_progress_layout;
    public static final int image_page = R.layout.image_page;
    public static final int layout_upgrade_dialog_console = R.layout.layout_upgrade_dialog_console;
    public static final int order_activity_order_list = R.layout.order_activity_order_list;
    public static final int order_view_tag_count_item_v2 = R.layout.order_view_tag_count_item_v2;

    public static final int order_comp_dialog_select_gender_console = R.layout.order_comp_dialog_select_gender_console;
    public static final int order_comp_dialog_select_gender_content = R.layout.order_comp_dialog_select_gender_content;
    public static final int order_dialog_view_invoice = R.layout.order_dialog_view_invoice;
    public static final int order_item_invoice_view = R.layout.order_item_invoice_view;
    private LayoutRes2() {
    }
}
