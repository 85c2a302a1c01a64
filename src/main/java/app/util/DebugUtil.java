package app.util;

import app.log.Logger;

/** Whether debug-only behaviour (extra logging) is on: debuggable builds. */
public final class DebugUtil {

    private DebugUtil() {
    }

    public static boolean isDebug() {
        return Logger.isDebug();
    }
}
