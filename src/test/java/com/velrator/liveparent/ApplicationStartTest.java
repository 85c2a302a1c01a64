/*
 * Boots MainApplication under Robolectric and checks what its onCreate left behind: services
 * started, receivers registered, static hooks set and the news database opened. A mosquitto broker
 * is started once for the class on a free port if the binary is present, and its URI reaches the
 * MQTT config through a system property. When the binary is missing, the connection part of the
 * first test is skipped. The other two tests check the crash handler's effect on the session, and
 * that the location service starts only after doAfterAgreePrivacy.
 */
package com.velrator.liveparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.velrator.liveparent.logic.base.services.RemoteService;
import com.velrator.liveparent.logic.mqtt.server.MQService;
import com.velrator.liveparent.mqtt.ForegroundMsgReceiver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core.CoreInitializer;
import app.js.JsBridge;
import app.login.LoginManager;
import app.mqtt.MqttClient;
import app.mqtt.MqttConfig;
import app.mqtt.MqttManager;
import app.mqtt.handler.MsgClickReceiver;
import app.news3.NewsManager;
import app.session.AppSession;
import ce.upgrade.UpgradeController;
import ce.upgrade2.UpgradeManager;

/**
 * The manifest's Application (MainApplication over LogicApplication over BaseApplication) starts
 * as on a phone: onCreate runs to the end, the MQTT service is started and, once it runs, connects
 * to the broker the setting names (a mosquitto started here), the news database is open, the
 * receivers and hooks are in place, the crash handler is installed, and the location service waits for
 * the privacy agreement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ApplicationStartTest {

    private static Process broker;

    @BeforeClass
    public static void startBroker() throws Exception {
        File exe = new File("/usr/sbin/mosquitto");
        // Without an executable broker the class still runs, and the server property stays unset.
        if (!exe.canExecute()) {
            return;
        }
        int port;
        // Opening and closing a socket on port 0 gets a free port number for the broker; the
        // socket is closed before mosquitto binds that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        broker = new ProcessBuilder(exe.getPath(), "-p", String.valueOf(port)).redirectErrorStream(true).start();
        // Tries a TCP connect every 50 ms for up to five seconds and stops at the first success;
        // it moves on without failing if the deadline passes.
        long until = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < until) {
            try (java.net.Socket ignored = new java.net.Socket("127.0.0.1", port)) {
                break;
            } catch (java.io.IOException e) {
                Thread.sleep(50);
            }
        }
        // The property is set after the wait, whether or not the broker answered in time.
        System.setProperty(MqttConfig.PROPERTY_SERVER_URI, "tcp://127.0.0.1:" + port);
    }

    @AfterClass
    public static void stopBroker() {
        // The manager is stopped before the property is cleared and the broker is destroyed.
        MqttManager.stop();
        System.clearProperty(MqttConfig.PROPERTY_SERVER_URI);
        if (broker != null) {
            broker.destroy();
        }
    }

    @Test
    public void onCreateRunsToTheEndAndStartsMqttNewsAndHooks() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);

        // the MQTT service was started by initMqtt
        Intent started = shadowApp.getNextStartedService();
        List<String> services = new ArrayList<>();
        // getNextStartedService hands back recorded starts one at a time and null once none are
        // left, so this collects each start from onCreate.
        while (started != null) {
            services.add(started.getComponent().getClassName());
            started = shadowApp.getNextStartedService();
        }
        assertTrue(services.toString(), services.contains(MQService.class.getName()));

        // receivers and hooks
        boolean clickReceiver = false;
        for (ShadowApplication.Wrapper w : shadowApp.getRegisteredReceivers()) {
            BroadcastReceiver r = w.getBroadcastReceiver();
            if (r instanceof MsgClickReceiver
                    && w.getIntentFilter().hasAction("com.velrator.liveparent.msg_event.notify")) {
                clickReceiver = true;
                // Android 14 refuses an app action's receiver that says neither; the taps are the app's own
                assertEquals(Context.RECEIVER_NOT_EXPORTED, w.flags & Context.RECEIVER_NOT_EXPORTED);
            }
        }
        assertTrue("MsgClickReceiver registered", clickReceiver);
        assertEquals(ForegroundMsgReceiver.class, AppSession.getReceiverClass());
        assertEquals(UpgradeController.class, UpgradeManager.getManagerClass());
        assertNotNull(JsBridge.getRouteProvider());
        assertNotNull(JsBridge.getCustomerGetter());
        assertEquals(23, LoginManager.getInstance().getLoginType());
        assertNotNull(MqttManager.getHandler());
        assertFalse("the client waits for the service", MqttClient.isActive());
        // the module start-up hooks were reached through their /mod_*/application routes
        assertTrue("class module initialized", CoreInitializer.isInitialized());

        // the news database opens (the conversations load on the disk thread)
        long until = System.currentTimeMillis() + 10000;
        while (!NewsManager.INSTANCE.getNewsDb().isOpen() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("news db open", NewsManager.INSTANCE.getNewsDb().isOpen());

        // the service, once the system runs it, connects after its fresh-start check
        if (broker != null) {
            // Robolectric records startService calls without running the service, so the service
            // is created and started here by hand; the 3-second idle lets its queued start work
            // run.
            Robolectric.buildService(MQService.class).create().startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertTrue(MqttManager.isStarted());
            until = System.currentTimeMillis() + 10000;
            while (!MqttClient.isConnected() && System.currentTimeMillis() < until) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("connected to the broker", MqttClient.isConnected());
        }
    }

    @Test
    public void aCrashEndsTheSessionAndGoesOnToThePlatformHandler() throws Exception {
        RuntimeEnvironment.getApplication();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("crash on a worker thread");
        }, "worker");
        worker.start();
        // join returns once the worker has died, so the uncaught-exception handling has run before
        // the asserts.
        worker.join();
        assertFalse("the session ended", AppSession.appRunning);
        // the platform's handler (Robolectric's, as Android's) logs it as the crash of the thread
        assertFalse(ShadowLog.getLogsForTag("AndroidRuntime").isEmpty());
        // Restores the static flag so that later tests begin with a running session.
        AppSession.appRunning = true;
    }

    @Test
    public void locationServiceWaitsForThePrivacyAgreement() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        List<String> services = new ArrayList<>();
        // Drains every service started during onCreate and checks that none of them is the
        // location service.
        for (Intent i = shadowApp.getNextStartedService(); i != null; i = shadowApp.getNextStartedService()) {
            services.add(i.getComponent().getClassName());
        }
        assertFalse(services.toString(), services.contains(RemoteService.class.getName()));

        app.doAfterAgreePrivacy();
        // The earlier starts were drained above, so the next recorded start is the one caused by
        // the agreement.
        Intent next = shadowApp.getNextStartedService();
        assertNotNull(next);
        assertEquals(RemoteService.class.getName(), next.getComponent().getClassName());
        assertEquals("com.velrator.liveparent.logic.action.REMOTE_SERVICE", next.getAction());
    }
}
