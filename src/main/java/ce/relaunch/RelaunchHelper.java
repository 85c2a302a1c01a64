package ce.relaunch;

import android.app.Activity;
import android.content.Intent;

/**
 * Restarts the app from its launcher screen when its state can no longer be trusted (for example
 * after the process was rebuilt while in the background).
 */
public final class RelaunchHelper {

    /**
     * Set by whoever finds the app's state lost; read when a screen comes back.
     */
    public static volatile boolean restartPending;

    private RelaunchHelper() {
    }

    public static boolean needsRestart() {
        return restartPending;
    }

    /**
     * Clears the task and opens the launcher screen.
     */
    public static void restart(Activity activity) {
        restartPending = false;
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(launch);
        }
        activity.finish();
    }
}
