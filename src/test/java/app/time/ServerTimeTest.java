package app.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app clock follows the server's time, keeps the offset across a cold start, forgets it on reset. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerTimeTest {

    @Test
    public void offsetFromServerIsKeptAcrossFreshStart() {
        TimeUtil.reset();
        long hourAhead = System.currentTimeMillis() + 3_600_000L;
        TimeUtil.updateServerTime(hourAhead);
        assertTrue(TimeUtil.isSynced());
        assertTrue(Math.abs(TimeUtil.now() - hourAhead) < 1_000L);

        // Next cold start: not synced yet, but the kept offset is used.
        TimeUtil.syncOnFreshStart();
        assertFalse(TimeUtil.isSynced());
        assertTrue(Math.abs(TimeUtil.getOffset() - 3_600_000L) < 1_000L);

        TimeUtil.reset();
        assertEquals(0L, TimeUtil.getOffset());
        TimeUtil.syncOnFreshStart();
        assertEquals(0L, TimeUtil.getOffset());
    }

    @Test
    public void invalidServerTimeIsIgnored() {
        TimeUtil.reset();
        TimeUtil.updateServerTime(0);
        assertFalse(TimeUtil.isSynced());
        assertEquals(0L, TimeUtil.getOffset());
    }
}
