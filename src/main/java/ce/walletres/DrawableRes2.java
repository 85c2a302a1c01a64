package ce.walletres;

import com.velrator.liveparent.R;

/** The wallet module's drawables, as its code names them (the generated R's ids). */
public final class DrawableRes2 {
    public static final int wallet_icon_yz_ing = R.drawable.wallet_icon_yz_ing;

    private DrawableRes2() {
    }
}
