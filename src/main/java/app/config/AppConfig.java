package app.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.velrator.base.BaseApplication;

/**
 * What kind of client this app is, as the backend sees it, and whether it is a debug build.
 */
public class AppConfig {
    /** Client type of the parent app on Android, sent with logins. */
    public static final int CLIENT_TYPE_PARENT_ANDROID = 2;

    private static volatile AppConfig instance;

    public int clientType = CLIENT_TYPE_PARENT_ANDROID;

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    /** A debug build is a debuggable one; without an application context it is not. */
    public boolean isDebug() {
        Context ctx = BaseApplication.getCtx();
        return ctx != null && (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
