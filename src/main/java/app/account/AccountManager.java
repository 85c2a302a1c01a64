package app.account;

import app.session.AppSession;

/**
 * The signed-in account as the screens ask about it.
 */
public final class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    private AccountManager() {
    }

    public static AccountManager INSTANCE() {
        return INSTANCE;
    }

    /**
     * True when there is no signed-in user, so a screen that needs one has to show login first.
     */
    public boolean needLogin() {
        return !AppSession.isLoggedIn();
    }
}
