package app.util;

import android.content.Context;
import android.content.Intent;

import app.log.Logger;

/** Starts the app's services without letting a refused start (background limits) crash the caller. */
public final class ServiceStarter {

    private ServiceStarter() {
    }

    /** Returns whether the system accepted the start. */
    public static boolean start(Context context, Intent intent) {
        try {
            return context.startService(intent) != null;
        } catch (IllegalStateException | SecurityException e) {
            // Android 8+ refuses to start ordinary services from the background.
            Logger.w("ServiceStarter", "start refused " + intent, e);
            return false;
        }
    }
}
