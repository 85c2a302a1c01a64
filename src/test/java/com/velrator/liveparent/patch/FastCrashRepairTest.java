/*
 * Starts FastCrashRepairActivity through Phone, gives it 2 s of main-looper time until
 * RepairManager reports running, then feeds a hot-fix result straight into
 * MainApplication.BetaPatchCallback and moves the looper clock on. ShadowProcess records whether
 * the process was killed and ShadowToast the latest toast, so the 30 s minimum stay is checked by
 * looking before and after idling 30 s.
 */
package com.velrator.liveparent.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.velrator.liveparent.MainApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.repair.RepairManager;
import host.Phone;

/**
 * The crash-repair screen follows the patch steps that the hot-fix callbacks report: an applied
 * patch ends the repair with a relaunch (the process ends, its screens stay for the system to bring
 * back); a failed step closes every screen before the process ends. The screen stays at least 30 s.
 */
@RunWith(RobolectricTestRunner.class)
public class FastCrashRepairTest {

    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.closeAll();
    }

    private Activity startRepair() {
        Activity screen = phone.start(new Intent(RuntimeEnvironment.getApplication(), FastCrashRepairActivity.class));
        assertTrue(Phone.visibleTexts().toString(), Phone.visibleTexts().contains("开始尝试修复"));
        // Two seconds of looper time for the screen to start the repair.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("the repair started", RepairManager.getInstance().isRunning());
        return screen;
    }

    @Test
    public void appliedPatchEndsTheRepairWithARelaunch() {
        Activity screen = startRepair();
        // The callback is created directly, as the hot-fix library would call it; idle then runs
        // the posted screen updates without moving the clock.
        new MainApplication.BetaPatchCallback().onApplySuccess("");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Phone.visibleTexts().toString(), Phone.visibleTexts().contains("补丁安装成功"));
        assertFalse(RepairManager.getInstance().isRepairing());
        // The kill waits for the screen's 30 s minimum, so the process still runs here.
        assertFalse("not before 30 s", ShadowProcess.wasKilled(Process.myPid()));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("尝试修复完成，重新启动", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The process ends without finishing the screen, leaving it for the system to restore.
        assertFalse(screen.isFinishing());
        assertFalse(RepairManager.getInstance().isRunning());
    }

    @Test
    public void failedDownloadClosesTheScreens() {
        Activity screen = startRepair();
        new MainApplication.BetaPatchCallback().onDownloadFailure("");
        // On a failure the screen is finishing by the time the 30 s have passed, and the process
        // is killed too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(screen.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
