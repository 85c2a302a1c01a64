package app.core;

import android.content.Context;

import com.velrator.base.BaseApplication;

/**
 * Start-up of the class module's shared core: keeps the application context the module's
 * classes use. Runs once; a null context means the application's own.
 */
public final class CoreInitializer {

    private static volatile Context sContext;

    private CoreInitializer() {
    }

    public static synchronized void init(Context context) {
        if (sContext != null) {
            return;
        }
        Context ctx = context != null ? context : BaseApplication.getCtx();
        if (ctx != null && ctx.getApplicationContext() != null) {
            ctx = ctx.getApplicationContext();
        }
        sContext = ctx;
    }

    public static boolean isInitialized() {
        return sContext != null;
    }

    public static Context getContext() {
        return sContext;
    }
}
