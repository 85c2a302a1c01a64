package ce.res;

import com.velrator.liveparent.R;

/** Layouts of the wallet's views, as their code names them (the generated R's ids). */
public final class LayoutIds {
    public static final int item_date_picker = R.layout.item_date_picker;
    public static final int wallet_item_wallet = R.layout.wallet_item_wallet;
    public static final int wallet_view_drop_reason_picker = R.layout.wallet_view_drop_reason_picker;

    private LayoutIds() {
    }
}
