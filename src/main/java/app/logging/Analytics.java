package app.logging;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velrator.base.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.bi.BiExtraInfo;
import app.log.Logger;
import app.session.AppSession;
import app.time.TimeUtil;

/**
 * The app's analytics (BI) log: page views, clicks and events are recorded with the time and
 * user, kept in order, and handed in batches to the {@link Sender} on {@link #flush()}.
 *
 * <p>It also keeps the state of an incoming scheme (the app opened from a link): the pending
 * scheme, whether it waits for a login, and the login callbacks told of that login's result.
 */
public final class Analytics {

    private static final String TAG = "Analytics";
    /** Records kept at most; the oldest are dropped beyond it. */
    static final int MAX_RECORDS = 500;
    /** Route of the login page and the request code a scheme login uses. */
    static final String LOGIN_ROUTE = "/mod_login/main";
    public static final int REQ_SCHEME_LOGIN = 5999;

    public static final String TYPE_PAGE = "page";
    public static final String TYPE_CLICK = "click";
    public static final String TYPE_EVENT = "event";

    /** One analytics record. */
    public static final class Record {
        public final String type;
        public final String pageId;
        public final String elementId;
        public final BiExtraInfo extra;
        public final long time;
        public final String userId;

        Record(String type, String pageId, String elementId, BiExtraInfo extra, long time, String userId) {
            this.type = type;
            this.pageId = pageId == null ? "" : pageId;
            this.elementId = elementId == null ? "" : elementId;
            this.extra = extra;
            this.time = time;
            this.userId = userId;
        }
    }

    /** Takes a batch of records on {@link #flush()}. */
    public interface Sender {
        void send(List<Record> records);
    }

    /** Told of the result of a login a scheme asked for. */
    public interface LoginCallback {
        void onLoginResult(Context context, boolean loginSuccess);
    }

    private static final Analytics INSTANCE = new Analytics();

    private final List<Record> records = new ArrayList<>();
    private volatile Sender sender;
    private volatile boolean enabled = true;

    // scheme state
    private static volatile String sPendingScheme;
    private static volatile boolean sLoginPending;
    private static volatile boolean sHomeLaunch;
    private static volatile boolean sLoginFromHtml;
    private static final List<LoginCallback> LOGIN_CALLBACKS = new ArrayList<>();

    private Analytics() {
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void setSender(Sender sender) {
        this.sender = sender;
    }

    /** Off: nothing is recorded (the user declined statistics). */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    // ---- recording -------------------------------------------------------

    public void logPage(String pageId) {
        logPage(pageId, null);
    }

    public void logPage(String pageId, BiExtraInfo extra) {
        record(TYPE_PAGE, pageId, null, extra);
    }

    public void logClick(String pageId, String elementId) {
        logClick(pageId, elementId, null);
    }

    public void logClick(String pageId, String elementId, BiExtraInfo extra) {
        record(TYPE_CLICK, pageId, elementId, extra);
    }

    public void logEvent(String eventId) {
        logEvent(eventId, null);
    }

    public void logEvent(String eventId, BiExtraInfo extra) {
        record(TYPE_EVENT, null, eventId, extra);
    }

    private void record(String type, String pageId, String elementId, BiExtraInfo extra) {
        if (!enabled) {
            return;
        }
        String userId = null;
        try {
            userId = AppSession.getUserId();
        } catch (RuntimeException ignored) {
            // no application yet: anonymous record
        }
        Record r = new Record(type, pageId, elementId, extra, TimeUtil.now(), userId);
        synchronized (records) {
            records.add(r);
            while (records.size() > MAX_RECORDS) {
                records.remove(0);
            }
        }
        Logger.d(TAG, type + " page=" + r.pageId + " element=" + r.elementId
                + (extra == null ? "" : " " + extra));
    }

    /** The records not yet flushed, oldest first. */
    public List<Record> pending() {
        synchronized (records) {
            return Collections.unmodifiableList(new ArrayList<>(records));
        }
    }

    /** Hands the recorded batch to the sender (kept when there is none). */
    public void flush() {
        Sender s = sender;
        if (s == null) {
            return;
        }
        List<Record> batch;
        synchronized (records) {
            if (records.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(records);
            records.clear();
        }
        try {
            s.send(batch);
        } catch (RuntimeException e) {
            Logger.e(TAG, "send failed", e);
            synchronized (records) {
                records.addAll(0, batch);
            }
        }
    }

    // ---- incoming schemes ------------------------------------------------

    /**
     * The app was opened with {@code uri}: its command (the host, with the path when there is
     * one) becomes the pending scheme, and the opening is logged.
     */
    public static void reportScheme(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        sPendingScheme = schemeCommand(uri);
        getInstance().logEvent("o_open_scheme",
                new BiExtraInfo.EventParams().put("scheme", uri).build());
    }

    static String schemeCommand(String uri) {
        Uri u = Uri.parse(uri);
        String host = u.getHost();
        if (TextUtils.isEmpty(host)) {
            int i = uri.indexOf("://");
            return i >= 0 ? uri.substring(i + 3) : uri;
        }
        String path = u.getEncodedPath();
        return TextUtils.isEmpty(path) || "/".equals(path) ? host : host + path;
    }

    /** Sets the pending scheme command directly (a link inside the app). */
    public static void setPendingUrl(String command) {
        sPendingScheme = command;
    }

    public static String getPendingScheme() {
        return sPendingScheme;
    }

    public static void clearPendingScheme() {
        sPendingScheme = null;
    }

    /** Whether acting on the pending scheme needs a login first. */
    public static boolean isLoginRequired() {
        return !TextUtils.isEmpty(sPendingScheme) && !AppSession.isLoggedIn();
    }

    public static boolean isLoginPending() {
        return sLoginPending;
    }

    public static void setLoginPending(boolean pending) {
        sLoginPending = pending;
    }

    public static boolean isHomeLaunch() {
        return sHomeLaunch;
    }

    public static void setHomeLaunch(boolean homeLaunch) {
        sHomeLaunch = homeLaunch;
    }

    public static boolean isLoginFromHtml() {
        return sLoginFromHtml;
    }

    public static void setLoginFromHtml(boolean fromHtml) {
        sLoginFromHtml = fromHtml;
    }

    /** Opens the login page for the pending scheme (for a result when started from an activity). */
    public static void openLogin(Context context) {
        sLoginPending = true;
        if (context instanceof Activity) {
            ARouter.getInstance().build(LOGIN_ROUTE).navigation((Activity) context, REQ_SCHEME_LOGIN);
        } else {
            ARouter.getInstance().build(LOGIN_ROUTE).navigation(context);
        }
    }

    /** The scheme's login was given up: the pending scheme is dropped. */
    public static void trackCancel() {
        sLoginPending = false;
        sPendingScheme = null;
        getInstance().logEvent("o_scheme_login_cancel");
    }

    public static void addLoginCallback(LoginCallback callback) {
        synchronized (LOGIN_CALLBACKS) {
            if (callback != null && !LOGIN_CALLBACKS.contains(callback)) {
                LOGIN_CALLBACKS.add(callback);
            }
        }
    }

    public static void removeLoginCallback(LoginCallback callback) {
        synchronized (LOGIN_CALLBACKS) {
            LOGIN_CALLBACKS.remove(callback);
        }
    }

    /** Tells the login callbacks the result of the login. */
    public static void notifyLoginResult(Context context, boolean success) {
        List<LoginCallback> copy;
        synchronized (LOGIN_CALLBACKS) {
            copy = new ArrayList<>(LOGIN_CALLBACKS);
        }
        for (LoginCallback cb : copy) {
            cb.onLoginResult(context, success);
        }
    }

    /**
     * Sends the current login state to the login callbacks, with the top page as context (a
     * login page closing while a scheme waits).
     */
    public static void send() {
        Context ctx = BaseApplication.getTopActivity();
        if (ctx == null) {
            ctx = BaseApplication.getCtx();
        }
        if (ctx != null) {
            notifyLoginResult(ctx, AppSession.isLoggedIn());
        }
    }
}
