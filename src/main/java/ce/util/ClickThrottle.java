package ce.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import app.log.Logger;

/**
 * Keeps repeated taps from running an action twice: a click is "fast" when the last accepted
 * click with the same key is less than the interval ago. Accepted clicks are recorded; fast
 * ones are not, so a steady stream of taps goes through once per interval.
 */
public final class ClickThrottle {

    private static final Map<String, Long> LAST = new HashMap<>();

    private ClickThrottle() {
    }

    /** True when the click with {@code key} comes within {@code intervalMs} of the last one. */
    public static boolean isFastClick(String key, long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        synchronized (LAST) {
            Long last = LAST.get(key);
            if (last != null && now - last < intervalMs) {
                return true;
            }
            LAST.put(key, now);
            return false;
        }
    }

    public static boolean isFastClick(String key, int intervalMs) {
        return isFastClick(key, (long) intervalMs);
    }

    /** As {@link #isFastClick(String, long)}, and logs the click that is dropped. */
    public static boolean isThrottledAndPrintLog(String key, long intervalMs) {
        boolean fast = isFastClick(key, intervalMs);
        if (fast) {
            Logger.d("ClickThrottle", "click dropped: " + key);
        }
        return fast;
    }

    public static boolean isThrottledAndPrintLog(String key, int intervalMs) {
        return isThrottledAndPrintLog(key, (long) intervalMs);
    }
}
