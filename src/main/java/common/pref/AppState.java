package common.pref;

import app.session.AppSession;

/**
 * Whether the invite hint's countdowns run: they count the signed-in user's own invite progress.
 */
public final class AppState {

    private AppState() {
    }

    public static boolean isEnabled() {
        return AppSession.isLoggedIn();
    }
}
