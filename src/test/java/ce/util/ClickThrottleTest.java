package ce.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import org.robolectric.shadows.ShadowSystemClock;

/** Repeated taps: the second within the interval is dropped, one after it goes through. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClickThrottleTest {

    @Test
    public void tapsWithinIntervalAreDropped() {
        String key = "pay-" + SystemClock.elapsedRealtime();
        assertFalse(ClickThrottle.isFastClick(key, 500));
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        assertTrue(ClickThrottle.isFastClick(key, 500));
        // Another key is not held back.
        assertFalse(ClickThrottle.isFastClick(key + "-other", 500));
        // The dropped tap did not restart the interval.
        ShadowSystemClock.advanceBy(Duration.ofMillis(350));
        assertFalse(ClickThrottle.isFastClick(key, 500L));
    }
}
