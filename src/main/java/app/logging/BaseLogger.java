package app.logging;

import app.log.Logger;

/** Base of classes that log under their own name as tag. */
public class BaseLogger {

    protected final String logTag = getClass().getSimpleName();

    protected void logD(String msg) {
        Logger.d(logTag, msg);
    }

    protected void logW(String msg) {
        Logger.w(logTag, msg);
    }

    protected void logE(String msg, Throwable t) {
        Logger.e(logTag, msg, t);
    }
}
