package app.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.velrator.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start-up patch check: a patch apply the previous run left unfinished is failed and reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PatchCheckTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // the application context the app's classes use (the manifest's Application sets it)
        BaseApplication.sCtx = ctx;
    }

    @Test
    public void cleanStartReportsNothing() {
        PatchManager.getInstance().init();
        PatchManager.getInstance().check();
        assertFalse(PatchManager.getInstance().isApplying());
        assertNull(PatchReporter.getLastReport(ctx));
    }

    @Test
    public void applyLeftUnfinishedIsReportedAsInterruptedAndCleared() {
        // previous run: a patch started applying and the process died before any result
        PatchManager.getInstance().init();
        PatchManager.getInstance().setApplying(true);

        // next start
        PatchManager.getInstance().init();
        assertTrue(PatchManager.getInstance().isApplying());
        PatchManager.getInstance().check();

        assertFalse(PatchManager.getInstance().isApplying());
        String report = PatchReporter.getLastReport(ctx);
        assertTrue(report, report.startsWith("300:" + PatchManager.CODE_APPLY_INTERRUPTED + ":"));
        // the flag is stored cleared: a further start reports nothing new
        PatchManager.getInstance().init();
        assertFalse(PatchManager.getInstance().isApplying());
    }

    @Test
    public void applyResultClearsTheFlag() {
        PatchManager.getInstance().init();
        PatchManager.getInstance().setApplying(true);
        // what MainApplication's BetaPatchCallback does on success
        PatchManager.getInstance().setApplying(false);
        PatchReporter.report(300, 0, "ok");
        PatchManager.getInstance().init();
        PatchManager.getInstance().check();
        assertEquals("300:0:ok", PatchReporter.getLastReport(ctx));
    }
}
