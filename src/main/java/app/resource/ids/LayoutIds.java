/*
 * Mirrors the layout ids used by the wallet screens from the generated R, under their own names.
 * Each value is a layout resource id for setContentView, LayoutInflater.inflate or a data binding
 * inflate call, and the holder keeps no state.
 */
package app.resource.ids;

import com.velrator.liveparent.R;

/** The wallet module's layouts, as its code names them (the generated R's ids). */
public final class LayoutIds {

    /**
     * Private, so the holder is never instantiated. The static fields are still initialised in
     * written order when the class loads, and none of them depends on another.
     */
    private LayoutIds() {
    }

    /**
     * Each line fails to compile if its layout file is renamed or removed, because the name must
     * match an R.layout field.
     */
    public static final int wallet_activity_my_wallet_v3 = R.layout.wallet_activity_my_wallet_v3;
    /**
     * This id and item_date_picker have no wallet_ prefix, yet they are listed with the wallet
     * layouts; the holder does not check which module a layout comes from.
     */
    public static final int activity_full_screen_fragment = R.layout.activity_full_screen_fragment;
    public static final int wallet_fragment_my_wallet_history = R.layout.wallet_fragment_my_wallet_history;
    public static final int wallet_item_my_wallet_history = R.layout.wallet_item_my_wallet_history;
    public static final int item_date_picker = R.layout.item_date_picker;
    public static final int wallet_activity_with_draw_detail = R.layout.wallet_activity_with_draw_detail;
    public static final int wallet_activity_withdraw_success = R.layout.wallet_activity_withdraw_success;
    public static final int wallet_dialog_confirm_new = R.layout.wallet_dialog_confirm_new;
    public static final int wallet_fragment_wallet_withdraw = R.layout.wallet_fragment_wallet_withdraw;
    public static final int wallet_item_coupon_info = R.layout.wallet_item_coupon_info;
    public static final int wallet_item_wallet = R.layout.wallet_item_wallet;
    public static final int wallet_view_account = R.layout.wallet_view_account;
    public static final int wallet_view_backward_item = R.layout.wallet_view_backward_item;
    public static final int wallet_view_drop_reason_picker = R.layout.wallet_view_drop_reason_picker;
    public static final int wallet_view_select_account = R.layout.wallet_view_select_account;
    public static final int wallet_view_wallet_withdraw_detail = R.layout.wallet_view_wallet_withdraw_detail;
    public static final int wallet_view_withdraw_item = R.layout.wallet_view_withdraw_item;
    public static final int wallet_activity_add_bank_card = R.layout.wallet_activity_add_bank_card;
    public static final int wallet_activity_support_bank_list = R.layout.wallet_activity_support_bank_list;
    public static final int wallet_activity_verification_code = R.layout.wallet_activity_verification_code;
    public static final int wallet_item_popular_bank_list = R.layout.wallet_item_popular_bank_list;
    public static final int wallet_layout_support_banks_head = R.layout.wallet_layout_support_banks_head;
    public static final int wallet_toast_student = R.layout.wallet_toast_student;
    public static final int wallet_view_single_item = R.layout.wallet_view_single_item;
    public static final int wallet_fragment_alipay_bind = R.layout.wallet_fragment_alipay_bind;
}
