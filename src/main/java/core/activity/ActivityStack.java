/*
 * Application lifecycle callbacks add each created activity to the end of a list and take it out
 * when it is destroyed; they also record the activity that most recently resumed. Queries read the
 * list from the end, so the newest live entry wins. Every read and write locks the class monitor,
 * through static synchronized methods or synchronized(ActivityStack.class), so callbacks and
 * queries never interleave. Activities created before init runs are not in the list.
 */
package core.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first, kept from the Application's lifecycle callbacks.
 * {@link #init(Application)} registers the callbacks once; activities are held weakly.
 */
public final class ActivityStack {

    private static final List<WeakReference<Activity>> sStack = new ArrayList<>();
    private static WeakReference<Activity> sResumed;
    /**
     * Keeps a second init from registering the callbacks again, which would push every activity
     * twice.
     */
    private static boolean sRegistered;

    private ActivityStack() {
    }

    public static synchronized void init(Application app) {
        if (sRegistered) {
            return;
        }
        sRegistered = true;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                push(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The same monitor that the static synchronized methods use.
                synchronized (ActivityStack.class) {
                    sResumed = new WeakReference<>(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                synchronized (ActivityStack.class) {
                    // Clears only if the paused activity is the one recorded, so a pause that
                    // arrives after another activity has resumed does not wipe out the newer one.
                    if (sResumed != null && sResumed.get() == activity) {
                        sResumed = null;
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                remove(activity);
            }
        });
    }

    static synchronized void push(Activity activity) {
        sStack.add(new WeakReference<>(activity));
    }

    static synchronized void remove(Activity activity) {
        // Walks backwards so that removing index i leaves the indices not yet visited in place.
        // Entries whose activity has been collected go too. Example: [A, cleared, B] with
        // remove(B) deletes index 2, then index 1, and leaves [A].
        for (int i = sStack.size() - 1; i >= 0; i--) {
            Activity a = sStack.get(i).get();
            if (a == null || a == activity) {
                sStack.remove(i);
            }
        }
    }

    /** The newest activity that is still open, or null when none is. */
    public static synchronized WeakReference<Activity> getTopActivityRef() {
        for (int i = sStack.size() - 1; i >= 0; i--) {
            WeakReference<Activity> ref = sStack.get(i);
            Activity a = ref.get();
            // Skips activities that are closing. With [A, B] and B finishing, the result is A's
            // reference.
            if (a != null && !a.isFinishing()) {
                return ref;
            }
        }
        return null;
    }

    /** The activity in front (resumed), or null while the app is in the background. */
    public static synchronized Activity getResumedActivity() {
        return sResumed == null ? null : sResumed.get();
    }
}
