package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velrator.base.BaseApplication;

/**
 * The signed-in account of the app: user ids, token, session id and the login name, kept in
 * preferences so a restart stays signed in. {@link #login} stores a new session,
 * {@link #logout()} ends it (the login name stays, to fill the login form next time), and
 * {@link #reset()} forgets everything.
 *
 * <p>Also holds a few process-wide flags: whether the app is running / was launched in this
 * process, whether syncing is on, and the receiver class that shows messages over the
 * foreground activity.
 */
public final class AppSession {

    static final String FILE = "app_session";
    static final String KEY_USER_ID = "user_id";
    static final String KEY_TOKEN = "token";
    static final String KEY_SESSION_ID = "session_id";
    static final String KEY_REFRESH_TOKEN = "refresh_token";
    static final String KEY_USER_TYPE = "user_type";
    static final String KEY_VELRATOR_USER_ID = "velrator_user_id";
    static final String KEY_USER_SECOND_ID = "user_second_id";
    static final String KEY_USER_NAME = "user_name";
    static final String KEY_PHONE = "phone";
    static final String KEY_NICK_NAME = "nick_name";

    /** False once a crash ended the app's normal run. */
    public static volatile boolean appRunning = true;
    /** Set by the first activity of the process, so app-launch work runs once. */
    public static volatile boolean appLaunched;
    /** Whether playback position and similar states are synced to the server. */
    public static volatile boolean syncEnabled = true;

    private static final AppSession CURRENT = new AppSession();
    private static volatile Class<?> sReceiverClass;

    /** The account as a whole, for callers that want one object. */
    public static final class User {
        public final String userId;
        public final String userName;
        public final String nickName;
        public final String phone;

        User(String userId, String userName, String nickName, String phone) {
            this.userId = userId;
            this.userName = userName;
            this.nickName = nickName;
            this.phone = phone;
        }
    }

    private AppSession() {
    }

    /** The session object, for instance-style calls such as {@code current().reset()}. */
    public static AppSession current() {
        return CURRENT;
    }

    static SharedPreferences prefs() {
        Context ctx = BaseApplication.getCtx();
        if (ctx == null) {
            throw new IllegalStateException("AppSession used before the application was created");
        }
        return ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        return prefs().getString(key, "");
    }

    // ---- writing ---------------------------------------------------------

    /**
     * Stores a new signed-in session. Ids, token and session id replace the old ones; empty
     * values are stored as empty.
     */
    public static void login(String userId, String token, String sessionId, String refreshToken,
                             int userType) {
        prefs().edit()
                .putString(KEY_USER_ID, nn(userId))
                .putString(KEY_TOKEN, nn(token))
                .putString(KEY_SESSION_ID, nn(sessionId))
                .putString(KEY_REFRESH_TOKEN, nn(refreshToken))
                .putInt(KEY_USER_TYPE, userType)
                .commit();
    }

    /** Stores the profile of the signed-in account. Null leaves a value as it is. */
    public static void setProfile(String userName, String nickName, String phone,
                                  String velratorUserId, String userSecondId) {
        SharedPreferences.Editor e = prefs().edit();
        if (userName != null) e.putString(KEY_USER_NAME, userName);
        if (nickName != null) e.putString(KEY_NICK_NAME, nickName);
        if (phone != null) e.putString(KEY_PHONE, phone);
        if (velratorUserId != null) e.putString(KEY_VELRATOR_USER_ID, velratorUserId);
        if (userSecondId != null) e.putString(KEY_USER_SECOND_ID, userSecondId);
        e.commit();
    }

    /** Replaces the token (after a refresh). */
    public static void setToken(String token) {
        prefs().edit().putString(KEY_TOKEN, nn(token)).commit();
    }

    /**
     * Ends the session: ids, token, session id and profile are removed; the login name stays so
     * the login form can offer it again.
     */
    public static void logout() {
        String userName = get(KEY_USER_NAME);
        prefs().edit().clear().putString(KEY_USER_NAME, userName).commit();
    }

    /** Forgets the whole session, login name included. */
    public void reset() {
        prefs().edit().clear().commit();
    }

    // ---- reading ---------------------------------------------------------

    /** An account is stored (a user id is known); its token may have to be renewed. */
    public static boolean isUserValid() {
        return !TextUtils.isEmpty(get(KEY_USER_ID));
    }

    /** Signed in: an account with a token. */
    public static boolean isLoggedIn() {
        return isUserValid() && !TextUtils.isEmpty(get(KEY_TOKEN));
    }

    public static String getUserId() {
        return get(KEY_USER_ID);
    }

    public static String getToken() {
        return get(KEY_TOKEN);
    }

    public static String getSessionId() {
        return get(KEY_SESSION_ID);
    }

    public static String getRefreshToken() {
        return get(KEY_REFRESH_TOKEN);
    }

    public static int getUserType() {
        return prefs().getInt(KEY_USER_TYPE, 0);
    }

    public static String velratorUserId() {
        return get(KEY_VELRATOR_USER_ID);
    }

    public static String userSecondId() {
        return get(KEY_USER_SECOND_ID);
    }

    /** The name the account signs in with (its phone number); kept after logout. */
    public static String getUserName() {
        return get(KEY_USER_NAME);
    }

    /** The account's phone; the login name when no other phone is known. */
    public static String getPhoneNumber() {
        String phone = get(KEY_PHONE);
        return TextUtils.isEmpty(phone) ? getUserName() : phone;
    }

    public static String getNickName() {
        return get(KEY_NICK_NAME);
    }

    /** The signed-in account, or null when nobody is signed in. */
    public static User getCurrentUser() {
        if (!isLoggedIn()) {
            return null;
        }
        return new User(getUserId(), getUserName(), getNickName(), getPhoneNumber());
    }

    // ---- foreground message receiver -------------------------------------

    /**
     * Registers the class that shows messages over the foreground activity; it is created with
     * that activity when a message arrives.
     */
    public static void registerReceiver(Class<?> receiverClass) {
        sReceiverClass = receiverClass;
    }

    public static Class<?> getReceiverClass() {
        return sReceiverClass;
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }
}
