/*
 * Copies view ids from the generated R class into public constants of this package, one for each
 * R.id field of the same name. Nothing is computed: the numbers are set by the resource build and
 * can change from one build to the next, so they should be read through these fields, not copied
 * as literals. Ids from the generated R carry a nonzero top byte, so each one passes
 * ResUtil.isValidRes. The class keeps no state.
 */
package ce.wg;

import com.velrator.liveparent.R;

/**
 * View ids, read from the generated R.
 */
public final class IdRes {
    /**
     * This first block is in ASCII order of the names, where an underscore sorts before lower-case
     * letters: cl_content comes before clear_cache, and item_title before iv_choose. A new id
     * keeps that order.
     */
    public static final int ac_screen_container = R.id.ac_screen_container;
    public static final int ac_tool_bar = R.id.ac_tool_bar;
    public static final int cl_content = R.id.cl_content;
    public static final int clear_cache = R.id.clear_cache;
    /**
     * close, iv_close and tv_close are three different ids; a lookup with one that the layout does
     * not use finds no view, and findViewById then returns null.
     */
    public static final int close = R.id.close;
    public static final int compat_dlg_btn_panel = R.id.compat_dlg_btn_panel;
    public static final int compat_dlg_loading = R.id.compat_dlg_loading;
    public static final int compat_dlg_progress_msg = R.id.compat_dlg_progress_msg;
    public static final int copy_url = R.id.copy_url;
    /**
     * Each line compiles only while R holds an id of that name, so renaming or removing the id in
     * a layout breaks the build here instead of failing at run time.
     */
    public static final int full_screen_fragment_container = R.id.full_screen_fragment_container;
    public static final int image_shot = R.id.image_shot;
    public static final int img_content = R.id.img_content;
    public static final int item_date = R.id.item_date;
    public static final int item_effect_time = R.id.item_effect_time;
    public static final int item_final_pay_method = R.id.item_final_pay_method;
    public static final int item_final_pay_time = R.id.item_final_pay_time;
    public static final int item_order_grade = R.id.item_order_grade;
    public static final int item_order_id = R.id.item_order_id;
    public static final int item_order_time = R.id.item_order_time;
    public static final int item_pay_method = R.id.item_pay_method;
    public static final int item_pay_time = R.id.item_pay_time;
    public static final int item_pre_sale_method = R.id.item_pre_sale_method;
    public static final int item_pre_sale_time = R.id.item_pre_sale_time;
    public static final int item_title = R.id.item_title;
    public static final int iv_choose = R.id.iv_choose;
    public static final int iv_close = R.id.iv_close;
    public static final int iv_left = R.id.iv_left;
    public static final int iv_load_full = R.id.iv_load_full;
    public static final int iv_right = R.id.iv_right;
    public static final int layout_download = R.id.layout_download;
    public static final int ll_save = R.id.ll_save;
    public static final int ll_share_friend = R.id.ll_share_friend;
    public static final int ll_share_wx = R.id.ll_share_wx;
    public static final int pb_download = R.id.pb_download;
    public static final int pb_load_more = R.id.pb_load_more;
    public static final int progress_toast = R.id.progress_toast;
    public static final int ptr_layout = R.id.ptr_layout;
    public static final int ptr_list = R.id.ptr_list;
    public static final int ptr_recyclerview = R.id.ptr_recyclerview;
    public static final int ptr_scroll = R.id.ptr_scroll;
    public static final int rl_main = R.id.rl_main;
    public static final int toast_loading_gif = R.id.toast_loading_gif;
    public static final int ttivTag = R.id.ttivTag;
    public static final int tv_close = R.id.tv_close;
    public static final int tv_hint = R.id.tv_hint;
    /**
     * tv_load_more and tv_load_more_full are separate ids, like view_load_more_content and
     * view_load_more_full_content; the _full ones do not stand in for the others.
     */
    public static final int tv_load_more = R.id.tv_load_more;
    public static final int tv_load_more_full = R.id.tv_load_more_full;
    public static final int tv_percent = R.id.tv_percent;
    public static final int tv_send_mail = R.id.tv_send_mail;
    public static final int tv_status = R.id.tv_status;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_value = R.id.tv_value;
    public static final int video_play_view = R.id.video_play_view;
    public static final int view_empty = R.id.view_empty;
    public static final int view_load_more_content = R.id.view_load_more_content;
    public static final int view_load_more_full_content = R.id.view_load_more_full_content;
    public static final int webview = R.id.webview;

    /**
     * This second block is appended in no sorted order. Java allows each field name once per
     * class, so a name added here that is already in the first block stops the build.
     */
    public static final int tv_submit = R.id.tv_submit;
    public static final int tv_tips = R.id.tv_tips;
    public static final int tv_empty_tips = R.id.tv_empty_tips;
    public static final int ll_boy = R.id.ll_boy;
    public static final int tv_boy = R.id.tv_boy;
    public static final int ll_girl = R.id.ll_girl;
    public static final int tv_girl = R.id.tv_girl;
    public static final int tag_layout = R.id.tag_layout;
    public static final int tv_cancel = R.id.tv_cancel;
    public static final int tv_see = R.id.tv_see;
    public static final int iv_status = R.id.iv_status;
    public static final int et_input = R.id.et_input;
    public static final int tv_send = R.id.tv_send;
    public static final int tv_amount_value = R.id.tv_amount_value;
    public static final int tsl_title_type = R.id.tsl_title_type;
    public static final int iv_title_content = R.id.iv_title_content;
    public static final int dll_company_info = R.id.dll_company_info;
    public static final int iv_company_name = R.id.iv_company_name;
    public static final int iv_company_tax_no = R.id.iv_company_tax_no;
    public static final int aiv_upload_template = R.id.aiv_upload_template;
    public static final int iv_upload_delete = R.id.iv_upload_delete;
    public static final int tv_upload_error_ind = R.id.tv_upload_error_ind;
    public static final int iv_content = R.id.iv_content;
    public static final int iv_type = R.id.iv_type;
    public static final int iv_mail = R.id.iv_mail;
    public static final int tv_company_template_download = R.id.tv_company_template_download;
    public static final int tv_company_template_ind = R.id.tv_company_template_ind;
    /**
     * tv_commit and tv_submit are separate ids, as are tv_tips, tv_empty_tips and tv_hint; each
     * must match the id the layout uses.
     */
    public static final int tv_commit = R.id.tv_commit;
    public static final int tv_invoice_tip = R.id.tv_invoice_tip;
    public static final int tv_amount_ind = R.id.tv_amount_ind;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_content = R.id.tv_content;
    /**
     * Private and empty, so no code outside the class can create an instance.
     */
    private IdRes() {
    }
}
