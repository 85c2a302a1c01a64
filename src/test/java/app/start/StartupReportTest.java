/*
 * Starts the app signed in against a stub backend and checks that the single StartupReporter log
 * line measures from the process start. The process start time is set to the current clock and the
 * Robolectric clock is advanced by two seconds before launch. A reported cost of at least 2000 ms
 * therefore shows that the count began at the process start, not at the start screen. tearDown
 * resets the host setting, stops the backend and logs out.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import app.log.Logger;
import app.session.AppSession;
import ce.host.HostConfig;
import host.Phone;

import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;

import stubserver.StubServer;

/** The report of a signed-in start; alone in its class, so its process reports nothing before it. */
@RunWith(RobolectricTestRunner.class)
public class StartupReportTest {

    /**
     * Created inside the test and stopped in tearDown.
     */
    private StubServer backend;

    @After
    public void tearDown() {
        HostConfig.setBackendHost(null);
        backend.stop();
        AppSession.logout();
    }

    @Test
    public void theFirstReportedStartCountsFromTheProcessStart() throws Exception {
        // The stub server is started with port 0, and hostSetting gives the address the app is
        // then pointed at.
        backend = StubServer.fromDefaultData().start(0);
        HostConfig.setBackendHost(backend.hostSetting());
        Phone.laterStart();
        // The session is opened on the stub server for that phone number, so the auto login at
        // start has a session the backend knows.
        AppSession.login(backend.userIdOf("13800000001"), backend.openSession("13800000001"), "", "", 1);
        Logger.setDebug(true); // a debug build, which writes the report
        // the process started, and two seconds went by before its start screen came up
        ShadowProcess.setStartElapsedRealtime(SystemClock.elapsedRealtime());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));

        Phone phone = new Phone();
        phone.launch();
        // Runs the phone until the reporter has logged at least once, with 15000 as the limit.
        phone.runUntil(() -> !ShadowLog.getLogsForTag("StartupReporter").isEmpty(), 15000);
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("StartupReporter");
        // Exactly one report is expected; a second start report from this process would fail here.
        assertEquals(1, reports.size());
        Matcher cost = Pattern.compile("startup done in (\\d+)ms").matcher(reports.get(0).msg);
        assertTrue(reports.get(0).msg, cost.find());
        // The process start lies two seconds before the launch, so a cost counted from it is at
        // least 2000.
        assertTrue(reports.get(0).msg, Long.parseLong(cost.group(1)) >= 2000);
    }
}
