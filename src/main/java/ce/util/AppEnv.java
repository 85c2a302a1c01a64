package ce.util;

import app.log.Logger;

/** The build environment the app runs in. */
public final class AppEnv {

    private AppEnv() {
    }

    /** Whether this is a debug build (debuggable application). */
    public static boolean isDebug() {
        return Logger.isDebug();
    }
}
