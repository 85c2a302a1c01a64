package app.crash;

import android.content.Context;
import android.text.TextUtils;

import app.session.AppSession;

import com.tencent.bugly.crashreport.CrashReport;
import com.velrator.base.BaseApplication;

/**
 * Crash-report setup done from the start screen, once the app's own start has begun: crash
 * reports carry the signed-in user's id, so a crash can be traced to the account it happened on.
 * (The crash SDK itself is set up by the application.)
 */
public class BuglyHelper {
    private static volatile BuglyHelper instance;

    private boolean initialized;

    public static BuglyHelper getInstance() {
        if (instance == null) {
            synchronized (BuglyHelper.class) {
                if (instance == null) {
                    instance = new BuglyHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Runs once per process; later calls do nothing. Without a signed-in user the reports stay
     * anonymous.
     */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        Context ctx = BaseApplication.getCtx();
        String userId = AppSession.getUserId();
        if (ctx != null && AppSession.isUserValid() && !TextUtils.isEmpty(userId)) {
            CrashReport.setUserId(ctx, userId);
        }
    }
}
