/*
 * Process-wide crash hook that takes over once install runs. Each uncaught exception is logged,
 * the session is flagged as not running and an analytics event is sent. handleCrash always returns
 * false, so the previous default handler still runs.
 */
package ce.crash;

import app.logging.Analytics;
import app.session.AppSession;
import app.log.Logger;

public enum GlobalCrashHandler implements Thread.UncaughtExceptionHandler {
    INSTANCE;

    /**
     * Read when INSTANCE is created, before install replaces the default, so forwarding never
     * loops back here.
     */
    public Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    public void install() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public final boolean handleCrash(Throwable ex) {
        if (ex == null) {
            return false;
        }
        Logger.error("GlobalCrashHandler", "------ Crash ------");
        Logger.exception("GlobalCrashHandler", ex);

        AppSession.appRunning = false;
        Analytics.getInstance().logEvent("o_quit_app");

        return false;
    }

    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        if (!handleCrash(ex)) {
            //未处理的异常交给系统默认处理器。
            defaultHandler.uncaughtException(t, ex);
        }
    }
}
