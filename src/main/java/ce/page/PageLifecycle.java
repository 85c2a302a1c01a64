package ce.page;

import android.app.Activity;

/**
 * Counts the app's started screens, so the app knows whether it is in the foreground.
 */
public class PageLifecycle {

    public static int startedPages;

    public final Activity activity;
    public boolean started;

    public PageLifecycle(Activity activity) {
        this.activity = activity;
    }

    /**
     * Counted once per start, however often it is called.
     */
    public void start() {
        if (!started) {
            started = true;
            synchronized (PageLifecycle.class) {
                startedPages++;
            }
        }
    }

    public void stop() {
        if (started) {
            started = false;
            synchronized (PageLifecycle.class) {
                startedPages--;
            }
        }
    }

    public static synchronized boolean isAppInForeground() {
        return startedPages > 0;
    }
}
