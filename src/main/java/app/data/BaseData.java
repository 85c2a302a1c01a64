package app.data;

import app.session.AppSession;

/** Account data the stores key their rows by. */
public final class BaseData {

    private BaseData() {
    }

    /** The signed-in user's id, or "" when nobody is signed in; never null. */
    public static String getSafeUserId() {
        String id = AppSession.getUserId();
        return id == null ? "" : id;
    }
}
