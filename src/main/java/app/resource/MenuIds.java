package app.resource;

import com.velrator.liveparent.R;

/** The wallet module's menus, as its code names them (the generated R's ids). */
public final class MenuIds {
    public static final int wallet_menu_complete = R.menu.wallet_menu_complete;

    private MenuIds() {
    }
}
