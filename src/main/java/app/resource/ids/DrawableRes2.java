/*
 * Mirrors drawable resource ids from the generated R under their own names, so callers read them
 * from this one holder. Each value is an id to pass to setImageResource, ContextCompat.getDrawable
 * or a similar call, not a drawable itself.
 */
package app.resource.ids;

import com.velrator.liveparent.R;

/**
 * Drawable ids, read from the generated R.
 */
public final class DrawableRes2 {
    /**
     * Each field reads its R.drawable id directly, so removing or renaming the drawable file
     * breaks the build at this line rather than at a caller.
     */
    public static final int loading_progress = R.drawable.loading_progress;
    public static final int progress_indeterminate_drawable = R.drawable.progress_indeterminate_drawable;

    /**
     * Blank lines and the wallet marker only group the fields for reading; no value depends on
     * field order.
     */
    public static final int order_icon_searchteacher_circle03 = R.drawable.order_icon_searchteacher_circle03;
    public static final int order_icon_searchteacher_circle04 = R.drawable.order_icon_searchteacher_circle04;
    // wallet
    public static final int icon_base_wenhao = R.drawable.icon_base_wenhao;
    /**
     * Names are kept exactly as they appear in R, odd spellings included, because each must match
     * its drawable file name.
     */
    public static final int icon_login_loading_s = R.drawable.icon_login_loading_s;
    public static final int icon_task_warning = R.drawable.icon_task_warning;
    public static final int icon_toast_yes = R.drawable.icon_toast_yes;
    public static final int wallet_icon_account_yinlian = R.drawable.wallet_icon_account_yinlian;
    public static final int wallet_icon_applepay = R.drawable.wallet_icon_applepay;
    public static final int wallet_icon_pay02 = R.drawable.wallet_icon_pay02;
    public static final int wallet_icon_selected_card = R.drawable.wallet_icon_selected_card;
    public static final int wallet_icon_shanchu = R.drawable.wallet_icon_shanchu;
    public static final int wallet_icon_wallet_chongzhi = R.drawable.wallet_icon_wallet_chongzhi;
    public static final int wallet_icon_wallet_goumai = R.drawable.wallet_icon_wallet_goumai;
    public static final int wallet_icon_wallet_moren = R.drawable.wallet_icon_wallet_moren;
    public static final int wallet_icon_wallet_moren_2 = R.drawable.wallet_icon_wallet_moren_2;
    public static final int wallet_icon_wallet_qianbaokoukuan = R.drawable.wallet_icon_wallet_qianbaokoukuan;
    public static final int wallet_icon_wallet_tixian = R.drawable.wallet_icon_wallet_tixian;
    public static final int wallet_icon_wallet_tuikuan = R.drawable.wallet_icon_wallet_tuikuan;
    public static final int wallet_icon_withdrawal_failure_process = R.drawable.wallet_icon_withdrawal_failure_process;
    public static final int wallet_icon_withdrawal_failure_successful = R.drawable.wallet_icon_withdrawal_failure_successful;
    public static final int wallet_icon_withdrawal_process = R.drawable.wallet_icon_withdrawal_process;
    public static final int wallet_icon_withdrawal_unionpay = R.drawable.wallet_icon_withdrawal_unionpay;
    public static final int wallet_icon_withdrawal_wechat = R.drawable.wallet_icon_withdrawal_wechat;
    public static final int wallet_icon_yz_ing = R.drawable.wallet_icon_yz_ing;
    public static final int wallet_pay_pic01 = R.drawable.wallet_pay_pic01;
    public static final int wallet_voucher_cash_conversion = R.drawable.wallet_voucher_cash_conversion;
    /**
     * These three ids follow the wallet group although their names carry other prefixes; where
     * they sit has no effect on what they resolve to.
     */
    public static final int order_icon_upload_with_text = R.drawable.order_icon_upload_with_text;
    public static final int icon_share_fail = R.drawable.icon_share_fail;
    public static final int order_icon_course_details04 = R.drawable.order_icon_course_details04;
    /**
     * Private, so the holder is never instantiated.
     */
    private DrawableRes2() {
    }
}
