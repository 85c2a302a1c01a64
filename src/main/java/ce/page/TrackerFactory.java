package ce.page;

import android.app.Activity;

/**
 * Makes the tracker for a screen start.
 */
public final class TrackerFactory {

    private TrackerFactory() {
    }

    /**
     * A restarted screen keeps its tracker but starts a new visit; a new screen gets a new one.
     */
    public static PageTracker create(Activity activity, PageTracker previous) {
        if (previous != null && previous.pageName.equals(activity.getClass().getSimpleName())) {
            previous.startedAt = android.os.SystemClock.elapsedRealtime();
            return previous;
        }
        return new PageTracker(activity);
    }
}
