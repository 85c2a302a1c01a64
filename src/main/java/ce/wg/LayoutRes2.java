/*
 * Exposes layout resource ids as static constants, each taking the value of the same-named field
 * of the generated R.layout when this class is initialized. Code elsewhere can then name a layout
 * through this class, as ImageShowActivity does with view_preview_images. The class holds no state
 * beyond these ids.
 */
package ce.wg;

import com.velrator.liveparent.R;

/**
 * Layout ids, read from the generated R.
 */
public final class LayoutRes2 {
    /**
     * Each field keeps the exact name of its R.layout entry, so a layout is looked up here under
     * the same name it has in R.
     */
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
    public static final int style_item_view_layout = R.layout.style_item_view_layout;
    public static final int gesture_image_page = R.layout.gesture_image_page;
    /**
     * ImageShowActivity sets this layout as its content and expects to find its pager, page label,
     * close, delete and arrow views in it.
     */
    public static final int view_preview_images = R.layout.view_preview_images;
    public static final int item_comp_dialog_sheet_content = R.layout.item_comp_dialog_sheet_content;
    public static final int fragment_real_base_html = R.layout.fragment_real_base_html;
    public static final int item_load_more_default_foot = R.layout.item_load_more_default_foot;
    public static final int layout_html_test = R.layout.layout_html_test;
    public static final int layout_req_progress = R.layout.layout_req_progress;
    public static final int pad_layout_req_progress = R.layout.pad_layout_req_progress;
    public static final int activity_video_play = R.layout.activity_video_play;
    public static final int view_class_hour_info = R.layout.view_class_hour_info;
    public static final int view_class_hour_invoice = R.layout.view_class_hour_invoice;
    public static final int item_class_hour_line = R.layout.item_class_hour_line;
    public static final int order_dialog_order_send_invoice_to_email = R.layout.order_dialog_order_send_invoice_to_email;
    public static final int order_activity_invoice_create = R.layout.order_activity_invoice_create;
    public static final int order_item_view_invoice = R.layout.order_item_view_invoice;
    public static final int dialog_invoice_info = R.layout.dialog_invoice_info;
    public static final int order_activity_invoice_pay_template_preview = R.layout.order_activity_invoice_pay_template_preview;
    /**
     * The private constructor stops instances from being made, because the class only serves as a
     * holder of constants.
     */
    private LayoutRes2() {
    }
}
