/*
 * Runs the app's upgrade flow end to end under Robolectric. Each test writes a temporary backend
 * data file made of the server's default data plus the version lines it passes, starts a
 * StubServer on a free port, points HostConfig at it, signs the parent in and opens a route
 * through the Phone helper. The version lines decide what the screen's check finds: a higher
 * latestCode brings up the dialog, and upgradeLevel decides whether its close button shows.
 * tearDown resets the logging switch, the upgrade helper, open screens, the backend host, the
 * server and the session, so tests do not carry state into each other.
 */
package ce.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInstaller;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;

import com.velrator.base.activity.InstallActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;

import app.logging.Analytics;
import app.session.AppSession;
import ce.databinding.IdRes2;
import ce.download.Downloader;
import ce.helper.UpgradeHelper;
import ce.host.HostConfig;
import ce.stats.LoggingSwitch;
import host.Phone;
import stubserver.StubServer;

/**
 * The app upgrade (U1) as a signed-in parent meets it on the home screen, against the backend
 * stand-in offering a newer version: the dialog, the download of the offered file and the install
 * through the phone's package installer.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradeTest {

    /**
     * The same account string serves as the server-side user key, the session owner and the
     * profile fields at sign-in.
     */
    private static final String PARENT = "13800000001";

    private StubServer server;
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        LoggingSwitch.get().setEnabled(false);
        UpgradeHelper.getInstance().release();
        phone.closeAll();
        HostConfig.setBackendHost(null);
        if (server != null) {
            server.stop();
        }
        AppSession.logout();
    }

    private Activity openHome(String... extraData) throws Exception {
        return open("/mod_home/main", extraData);
    }

    /** Signs the parent in against the stand-in's data plus extra lines and opens the route. */
    private Activity open(String route, String... extraData) throws Exception {
        Path data = Files.createTempFile("backend", ".properties");
        Files.write(data, Files.readAllBytes(Paths.get(StubServer.DEFAULT_DATA)));
        // The extra lines are joined by newlines and end with one more newline, so the last line
        // is terminated. With no extras, String.join gives an empty string and a single newline is
        // appended.
        Files.write(data, String.join("\n", extraData).concat("\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.APPEND);
        // With port 0 the server picks a free port; hostSetting then gives the address used in
        // URLs below.
        server = StubServer.fromFile(data).start(0);
        HostConfig.setBackendHost(server.hostSetting());
        AppSession.login(server.userIdOf(PARENT), server.openSession(PARENT), "", "", 1);
        AppSession.setProfile(PARENT, null, PARENT, null, null);
        Analytics.clearPendingScheme();
        Activity screen = phone.open(route);
        // Runs queued work until quiet, with a limit of 5000, so the opened screen's version check
        // has answered before the caller asserts.
        phone.runUntilQuiet(5000);
        return screen;
    }

    /** A view of the dialog on top. */
    private static View dialogView(int id) {
        List<View> windows = Phone.windows();
        // The newest window is last in the list, and the tests take it to be the dialog.
        return windows.get(windows.size() - 1).findViewById(id);
    }

    private void runUntilShown(String text) throws InterruptedException {
        // Polls in quiet runs of 1000 until the text shows or ten seconds pass; the method does
        // not fail by itself, the asserts after it do.
        long end = System.currentTimeMillis() + 10000;
        while (!Phone.visibleTexts().contains(text) && System.currentTimeMillis() < end) {
            phone.runUntilQuiet(1000);
        }
    }

    @Test
    public void newerVersionShowsTheDialogDownloadsTheFileAndInstallsIt() throws Exception {
        Activity home = openHome("version.latestCode=99999", "version.latestName=9.9.9",
                "version.upgradeLevel=1", "version.desc=修复了已知问题");

        List<String> texts = Phone.visibleTexts();
        assertTrue(texts.toString(), texts.contains("发现新版本 9.9.9"));
        assertTrue(texts.contains("修复了已知问题"));
        assertEquals(View.VISIBLE, dialogView(android.R.id.closeButton).getVisibility());

        assertTrue(phone.tap("立即升级"));
        // Waits for the dialog's post-download text, and only then checks that the progress bar
        // reads 100.
        runUntilShown("继续安装");
        ProgressBar progress = (ProgressBar) dialogView(IdRes2.pb_download);
        assertTrue(progress.isShown());
        assertEquals(100, progress.getProgress());
        String url = server.hostSetting();
        // The downloaded file is looked up by the same URL the server serves, built from the
        // server's host setting.
        byte[] file = Files.readAllBytes(Downloader.getInstance()
                .fileFor("http://" + url + "/download/app.apk").toPath());
        // The file's leading text carries the offered name 9.9.9 and code 99999, which shows that
        // the offered file was the one fetched.
        assertTrue(new String(file, StandardCharsets.UTF_8).startsWith("stand-in package com.velrator.liveparent 9.9.9 (99999)"));
        // The label tapped to start the download is no longer visible once the download has
        // finished.
        assertFalse(Phone.visibleTexts().contains("立即升级"));

        // installing from this app is not allowed yet: the phone's settings screen asks for it
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull(settings);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        // the parent allows it there and comes back: the installer takes the file
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // Delivering RESULT_OK for the settings intent resumes the flow that asked for the
        // permission.
        shadowOf(home).receiveResult(settings.intent, Activity.RESULT_OK, null);
        phone.settle();
        // the installer has the file and waits on the phone's confirm screen, the install screen with it
        assertTrue(phone.top().get() instanceof InstallActivity);
        assertFalse(phone.top().get().isFinishing());
        PackageInstaller installer = home.getPackageManager().getPackageInstaller();
        // A single installer session shows that the file was handed to the package installer.
        assertEquals(1, installer.getAllSessions().size());
    }

    @Test
    public void forcedUpgradeHasNoCloseIcon() throws Exception {
        openHome("version.latestCode=99999", "version.latestName=9.9.9", "version.upgradeLevel=3");
        assertTrue(Phone.visibleTexts().contains("发现新版本 9.9.9"));
        // With upgradeLevel 3 the close button is GONE, while level 1 in the first test leaves it
        // VISIBLE.
        assertEquals(View.GONE, dialogView(android.R.id.closeButton).getVisibility());
    }

    @Test
    public void noNewerVersionShowsNothing() throws Exception {
        openHome();
        // With no version lines, the default data offers no newer version; the first argument
        // prints the visible texts if the assert fails.
        assertFalse(Phone.visibleTexts().toString(), Phone.visibleTexts().contains("立即升级"));
    }

    @Test
    public void switchedOnEveryScreenChecksSilentlyAtItsStart() throws Exception {
        // With the logging switch on, the check runs at the start of a screen other than home too,
        // and the dialog becomes the helper's current one.
        LoggingSwitch.get().setEnabled(true);
        open("/mod_order/list", "version.latestCode=99999", "version.latestName=9.9.9");
        assertTrue(Phone.visibleTexts().contains("发现新版本 9.9.9"));
        assertTrue(UpgradeHelper.getInstance().getCurrent() instanceof UpgradeDialog);
    }
}
