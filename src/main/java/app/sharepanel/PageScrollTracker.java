package app.sharepanel;

/**
 * How far the page being looked at was scrolled: reset when a page is selected, the deepest
 * offset kept for the page's analytics.
 */
public final class PageScrollTracker {

    private static int maxOffset;
    private static int lastOffset;

    private PageScrollTracker() {
    }

    public static synchronized void onPageSelected() {
        maxOffset = 0;
        lastOffset = 0;
    }

    public static synchronized void onPageScroll(int offset) {
        lastOffset = offset;
        if (offset > maxOffset) {
            maxOffset = offset;
        }
    }

    public static synchronized int getMaxOffset() {
        return maxOffset;
    }

    public static synchronized int getLastOffset() {
        return lastOffset;
    }
}
