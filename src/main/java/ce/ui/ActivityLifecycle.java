package ce.ui;

import android.app.Activity;
import android.os.Process;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the app's live screens in creation order, so the app can close all of them at once.
 */
public final class ActivityLifecycle {

    /**
     * Weak references, so a screen that missed onDestroyed is not kept alive.
     */
    public static final List<WeakReference<Activity>> activities = new ArrayList<>();

    private ActivityLifecycle() {
    }

    public static synchronized void onCreated(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public static synchronized void onDestroyed(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) {
                activities.remove(i);
            }
        }
    }

    /**
     * Finishes every tracked screen, newest first.
     */
    public static void finishAll() {
        List<WeakReference<Activity>> copy;
        synchronized (ActivityLifecycle.class) {
            copy = new ArrayList<>(activities);
            activities.clear();
        }
        for (int i = copy.size() - 1; i >= 0; i--) {
            Activity a = copy.get(i).get();
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
    }

    /**
     * Closes every screen, then ends the process.
     */
    public static void exitApp() {
        finishAll();
        Process.killProcess(Process.myPid());
    }
}
