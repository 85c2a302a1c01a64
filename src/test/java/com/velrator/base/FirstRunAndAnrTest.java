package com.velrator.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.List;

import app.anr.AnrInfo;

/**
 * BaseApplication's start rules: the first-run flags (first run of the app, first run of this
 * version), ANRs of earlier runs reported once, and the double back press that quits the UI.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FirstRunAndAnrTest.TestApp.class)
public class FirstRunAndAnrTest {

    public static class TestApp extends BaseApplication {
        final List<AnrInfo> anrs = new ArrayList<>();

        @Override
        public boolean onAnrCaptured(AnrInfo anrInfo) {
            anrs.add(anrInfo);
            return super.onAnrCaptured(anrInfo);
        }
    }

    private TestApp app() {
        return (TestApp) RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstLaunchThenSameVersionThenUpgrade() {
        // Robolectric created the app on clean preferences: both flags are set.
        assertTrue(BaseApplication.isAppFirstRun());
        assertTrue(BaseApplication.isCurrentVersionFirstRun());

        // The next start of the same version is no first run.
        app().checkFirstRun();
        assertFalse(BaseApplication.isAppFirstRun());
        assertFalse(BaseApplication.isCurrentVersionFirstRun());

        // An earlier version was recorded: first run of this version, not of the app.
        app().getSharedPreferences(BaseApplication.PREFS, Context.MODE_PRIVATE).edit()
                .putLong(BaseApplication.KEY_LAST_VERSION, -7).commit();
        app().checkFirstRun();
        assertFalse(BaseApplication.isAppFirstRun());
        assertTrue(BaseApplication.isCurrentVersionFirstRun());
    }

    @Test
    public void anrOfEarlierRunIsReportedOnce() {
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        ShadowActivityManager sam = shadowOf(am);
        sam.addApplicationExitInfo(ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder()
                .setProcessName(app().getPackageName())
                .setReason(ApplicationExitInfo.REASON_ANR)
                .setTimestamp(1000L)
                .setDescription("input dispatching timed out")
                .build());
        sam.addApplicationExitInfo(ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder()
                .setProcessName(app().getPackageName())
                .setReason(ApplicationExitInfo.REASON_CRASH)
                .setTimestamp(2000L)
                .build());

        app().checkPreviousAnr();
        assertEquals(1, app().anrs.size());
        assertEquals(1000L, app().anrs.get(0).getTimestamp());

        // A later start does not report it again.
        app().checkPreviousAnr();
        assertEquals(1, app().anrs.size());
    }

    @Test
    public void secondBackPressQuitsUiAndEndsFreshStart() {
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(BaseApplication.isFreshStart());

        BaseApplication.quitUI(android.R.string.ok);
        assertFalse(c.get().isFinishing());

        BaseApplication.quitUI(android.R.string.ok);
        assertTrue(c.get().isFinishing());
        assertFalse(BaseApplication.isFreshStart());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
