package app.resource;

import com.velrator.liveparent.R;

/**
 * View ids read by the profile module's data bindings (the user centre card), from the generated R.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int card_shadow = R.id.card_shadow;
    public static final int fl_bar = R.id.fl_bar;
    public static final int img_wallet = R.id.img_wallet;
    public static final int iv_top_bg = R.id.iv_top_bg;
    public static final int ll_horizontal_board = R.id.ll_horizontal_board;
    public static final int ll_service = R.id.ll_service;
    public static final int nsv_content = R.id.nsv_content;
    public static final int tv_activity_all = R.id.tv_activity_all;
    public static final int v_patch = R.id.v_patch;
}
