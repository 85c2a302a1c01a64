package ce.page;

import android.app.Activity;
import android.os.SystemClock;

/**
 * One visit of a screen: which screen and since when it is in front.
 */
public class PageTracker {

    public final String pageName;
    public long startedAt;

    public PageTracker(Activity activity) {
        this.pageName = activity.getClass().getSimpleName();
        this.startedAt = SystemClock.elapsedRealtime();
    }

    /**
     * Milliseconds since the visit started.
     */
    public long elapsed() {
        return SystemClock.elapsedRealtime() - startedAt;
    }
}
