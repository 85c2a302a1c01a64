/*
 * Checks ConfigManager against a stub server started from default data. Each test points the
 * backend host at that server and installs a RemoteConfigLoader. ConfigManager is a shared
 * singleton, so teardown resets the host and reinstalls the loader for the next test. Fetches
 * answer asynchronously through callbacks posted to the main looper, so await idles the looper in
 * a polling loop until a result is set or ten seconds pass. The tests check fetched values and
 * misses for unknown ids, the stored config answering with no loader, city entries against general
 * ones, and failure and listener removal against a port nothing listens on.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import ce.host.HostConfig;
import stubserver.StubServer;

/**
 * The start flow's config fetch against the backend stand-in: cities, grades and entries arrive
 * and are kept for an offline start; a city's own entries win over the general ones; a failed
 * fetch reports false; a dropped listener is not called.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigFetchTest {

    /**
     * Rebuilt for each test; stopServer shuts it down.
     */
    private StubServer server;
    private final ConfigManager config = ConfigManager.getInstance();

    @Before
    public void startServer() throws Exception {
        server = StubServer.fromDefaultData().start(0);
        HostConfig.setBackendHost(server.hostSetting());
        // Installed again before each test because one test sets the loader to null.
        config.setLoader(new RemoteConfigLoader());
    }

    @After
    public void stopServer() {
        // Restores the host and loader, so tests that run later do not inherit this test's backend
        // or a null loader.
        HostConfig.setBackendHost(null);
        server.stop();
        config.setLoader(new RemoteConfigLoader());
    }

    /**
     * Polls every 5 ms, idling the main looper each pass so posted callbacks run, and fails with
     * an AssertionError after 10 s.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void baseInfoIsFetchedAndKeptForOfflineStart() throws Exception {
        AtomicReference<Boolean> result = new AtomicReference<>();
        config.fetchBaseInfo(null, result::set);
        // The listener is called once with the outcome, so a non-null value means the fetch
        // finished.
        await(() -> result.get() != null);

        assertTrue(result.get());
        assertEquals("北京", config.getCityName(1));
        assertTrue(config.isCitySwitchOn(1));
        assertFalse(config.isCitySwitchOn(3));
        // Unknown city 99 yields an empty name and no match, rather than an exception.
        assertEquals("", config.getCityName(99));
        assertNull(config.findCity("gps", 99));
        assertEquals("五年级", config.getGradeName(5));
        assertTrue(config.isInvoiceTipEnabled());

        // Offline next time: the stored config answers.
        config.setLoader(null);
        config.applyConfig(new org.json.JSONObject("{\"cities\":[]}")); // stored as the last known config
        // The applied empty city list has replaced the fetched cities.
        assertEquals("", config.getCityName(1));
        AtomicReference<Boolean> offline = new AtomicReference<>();
        config.fetchBaseInfo(null, offline::set);
        await(() -> offline.get() != null);
        // Even with no loader, the fetch still reports true from the stored config.
        assertTrue(offline.get());
    }

    @Test
    public void cityEntriesWinOverGeneralOnes() throws Exception {
        AtomicReference<Boolean> base = new AtomicReference<>();
        config.fetchBaseInfo(null, base::set);
        await(() -> base.get() != null);
        AtomicReference<Boolean> loaded = new AtomicReference<>(false);
        // Per-city entries are requested only after the base info has loaded.
        config.requestConfig(1, () -> loaded.set(true));
        await(loaded::get);

        ConfigInfo general = config.getConfigItem("withdraw_tip");
        ConfigInfo city = config.getConfigItem(1, "withdraw_tip");
        assertNotNull(general);
        assertNotNull(city);
        // City 1 has its own withdraw_tip entry with a different URL from the general one.
        assertFalse(general.url.equals(city.url));
        // City 2 has no entry of its own, so it falls back to the general URL.
        assertEquals(general.url, config.getConfigItem(2, "withdraw_tip").url);
    }

    @Test
    public void unreachableBackendReportsFailureAndDroppedListenerIsNotCalled() throws Exception {
        // Port 1 on loopback refuses connections, so the fetch fails and reports false.
        HostConfig.setBackendHost("127.0.0.1:1");
        AtomicReference<Boolean> result = new AtomicReference<>();
        config.fetchBaseInfo(null, result::set);
        await(() -> result.get() != null);
        assertFalse(result.get());

        AtomicReference<Boolean> dropped = new AtomicReference<>();
        config.fetchBaseInfo(null, dropped::set);
        // The listener is removed right after the second fetch starts. About 1.3 s of sleeping and
        // idling then gives any answer time to arrive, and none must reach it.
        config.setListener(null);
        Thread.sleep(300);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(dropped.get());
    }
}
