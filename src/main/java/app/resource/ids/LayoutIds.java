package app.resource.ids;

import com.velrator.liveparent.R;

/** The wallet module's layouts, as its code names them (the generated R's ids). */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int wallet_activity_my_wallet_v3 = R.layout.wallet_activity_my_wallet_v3;
}
