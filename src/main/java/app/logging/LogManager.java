package app.logging;

import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.log.Logger;
import app.session.AppSession;

/**
 * Reports logins and keeps what follows them: {@link #report} stores the session a login or
 * registration returned, ends the login in progress and runs the callbacks waiting for it
 * ({@link #registerLoggingFinish}, then {@link #registerNavigatorPath}). Also gives the id of
 * this run of the app ({@link #currentSession()}) and switches / flushes the analytics log.
 */
public final class LogManager {

    private static final String TAG = "LogManager";

    /** Told when the login in progress is done. */
    public interface OnDoneCallback {
        void onMessage(MessageNano message);
    }

    /** Told when the pages after a login were passed. */
    public interface OnFinishCallback {
        void onMessage(MessageNano message);
    }

    private static final LogManager INSTANCE = new LogManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnDoneCallback> doneCallbacks = new ArrayList<>();
    private final List<OnFinishCallback> finishCallbacks = new ArrayList<>();
    private final String session = UUID.randomUUID().toString();

    private LogManager() {
    }

    public static LogManager instance() {
        return INSTANCE;
    }

    /** The id of this run of the app, sent with registrations. */
    public String currentSession() {
        return session;
    }

    /** Turns the analytics log on or off. */
    public void setEnabled(boolean enabled) {
        Analytics.getInstance().setEnabled(enabled);
    }

    /** Sends what the analytics log holds. */
    public void flush() {
        Analytics.getInstance().flush();
    }

    /**
     * A login (or registration) succeeded with this session: it is stored; when {@code done}
     * the login counts as finished and the waiting callbacks run.
     */
    public void report(String userId, String token, String sessionId, String refreshToken,
                       int userType, boolean done) {
        AppSession.login(userId, token, sessionId, refreshToken, userType);
        Analytics.getInstance().logEvent("o_login");
        Logger.i(TAG, "login reported for user " + userId);
        if (done) {
            finishLogin(null);
        }
    }

    /** Ends the login in progress: the done callbacks run, then the finish callbacks. */
    public void finishLogin(MessageNano message) {
        List<OnDoneCallback> done;
        synchronized (this) {
            done = new ArrayList<>(doneCallbacks);
            doneCallbacks.clear();
        }
        for (OnDoneCallback cb : done) {
            cb.onMessage(message);
        }
        List<OnFinishCallback> fin;
        synchronized (this) {
            fin = new ArrayList<>(finishCallbacks);
            finishCallbacks.clear();
        }
        for (OnFinishCallback cb : fin) {
            cb.onMessage(message);
        }
    }

    /**
     * Runs {@code callback} when the login is done: at once (posted) when already signed in,
     * else at the next finished login.
     */
    public void registerLoggingFinish(OnDoneCallback callback) {
        if (callback == null) {
            return;
        }
        if (AppSession.isLoggedIn()) {
            mainHandler.post(() -> callback.onMessage(null));
        } else {
            synchronized (this) {
                doneCallbacks.add(callback);
            }
        }
    }

    /** Runs {@code callback} once the pages after the login were passed (as above). */
    public void registerNavigatorPath(OnFinishCallback callback) {
        if (callback == null) {
            return;
        }
        if (AppSession.isLoggedIn()) {
            mainHandler.post(() -> callback.onMessage(null));
        } else {
            synchronized (this) {
                finishCallbacks.add(callback);
            }
        }
    }
}
