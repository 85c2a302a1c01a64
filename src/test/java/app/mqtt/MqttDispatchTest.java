/*
 * Feeds MqttMessage objects straight to MqttMessageHandler.checkAndHandle. Outcomes are read from
 * Robolectric's shadow NotificationManager, ShowRecord, the message listener's received list,
 * LoginManager's listener and EventBus observers. setUp sets the application as the
 * BaseApplication context, builds the handler and registers it with a disabled MqttClient. msg
 * builds messages whose title and text carry their id, and fillMsgFields adds JSON fields where a
 * test needs them. Where work goes through the main looper, the test idles it before asserting.
 */
package app.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Looper;

import com.velrator.base.BaseApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.login.LoginManager;
import app.mqtt.handler.MsgClickReceiver;
import app.session.AppSession;
import ce.eventbus.EventBus;
import ce.eventbus.EventObserver;

/**
 * The app's MQTT handler (MqttMessageHandler over MqttMsgHandler) deciding per message type, with
 * the app in the background: repeats dropped, notifications shown, tip-announced and batch
 * messages held back, forced logout, and the push forwarded to the web pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MqttDispatchTest {

    private Application app;
    private MqttMessageHandler handler;
    /**
     * Each call of the message listener as id/tag; the tag is 0 for the notified messages checked
     * here.
     */
    private final List<String> received = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Set before the handler is built, for code that reads BaseApplication.sCtx.
        BaseApplication.sCtx = app;
        handler = new MqttMessageHandler(app);
        MqttClient.setEnabled(false);
        MqttClient.init(app, handler);
        handler.setMsgListener((message, tag) -> received.add(message.id + "/" + tag));
    }

    /**
     * Title and subtitle carry the id so a notification can be matched to its message; the body
     * holds only message_id.
     */
    private static MqttMessage msg(String id, int type, String tipKey) {
        MqttMessage m = new MqttMessage();
        m.id = id;
        m.type = type;
        m.tipKey = tipKey;
        m.title = "title-" + id;
        m.subtitle = "text-" + id;
        m.setBody("{\"message_id\":\"" + id + "\"}");
        return m;
    }

    private List<Notification> notifications() {
        // Every notification posted so far, read from the shadow of the system
        // NotificationManager.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    @Test
    public void newMessageIsNotifiedAndItsRepeatDropped() {
        handler.checkAndHandle(msg("m1", 403, ""));
        assertEquals(1, notifications().size());
        assertEquals("title-m1", shadowOf(notifications().get(0)).getContentTitle());
        // ShowRecord keeps a state per id: showed once notified here, clicked after a tap in the
        // last test.
        assertEquals("showed", ShowRecord.getState("m1"));
        assertEquals("[m1/0]", received.toString());

        // delivered again (e.g. after a reconnect): expired, nothing shown
        handler.checkAndHandle(msg("m1", 403, ""));
        // Same id a second time: the count stays 1 and the listener is not called again.
        assertEquals(1, notifications().size());
        assertEquals(1, received.size());
    }

    @Test
    public void singleTipMessageIsHeldBackOnceItsTipWasAnnounced() {
        handler.checkAndHandle(msg("t0", 600, "homework"));   // tip-only: announces the tip
        // Counted relatively, since the test does not fix whether t0 itself posts a notification.
        int shown = notifications().size();
        handler.checkAndHandle(msg("t1", 601, "homework"));
        assertEquals("same tip: no second notification", shown, notifications().size());

        // A different tipKey is not held back, so exactly one more notification appears.
        handler.checkAndHandle(msg("t2", 601, "report"));
        assertEquals(shown + 1, notifications().size());
    }

    @Test
    public void batchMessagesNeedALoginAndRespectTheirShowCount() {
        AppSession.logout();
        MqttMessage b1 = msg("b1", 701, "batch");
        b1.bkey = "week-1";
        b1.count = 1;
        handler.checkAndHandle(b1);
        // While signed out, the batch message posts nothing.
        assertEquals(0, notifications().size());

        AppSession.login("parent-9", "tok", "sess", "r", 1);
        MqttMessage b2 = msg("b2", 701, "batch");
        b2.bkey = "week-1";
        b2.count = 1;
        handler.checkAndHandle(b2);
        assertEquals(1, notifications().size());

        // b3 has a new id, so the repeat rule does not apply; it is held back because week-1 has
        // already been shown its count of 1 time.
        MqttMessage b3 = msg("b3", 701, "batch");
        b3.bkey = "week-1";
        b3.count = 1;
        handler.checkAndHandle(b3);
        assertEquals("batch shown as often as it allows", 1, notifications().size());
    }

    @Test
    public void forcedLogoutEndsTheSessionAndAsksForLogin() {
        AppSession.login("parent-7", "tok", "sess", "r", 1);
        List<Boolean> loggedOut = new ArrayList<>();
        LoginManager.getInstance().setLoginListener(new LoginManager.LoginListener() {
            @Override
            public void onLogin(boolean success) {
            }

            @Override
            public void onLogout(boolean rebind) {
                loggedOut.add(rebind);
            }
        });
        List<Boolean> events = new ArrayList<>();
        // Records each value posted on evt_account_log_out; false is expected, matching
        // onLogout(false).
        EventBus.INSTANCE.observe("evt_account_log_out", Boolean.class).observeForever(new EventObserver<Boolean>() {
            @Override
            public void onValue(Boolean value) {
                events.add(value);
            }
        });

        handler.checkAndHandle(msg("f1", 406, ""));
        // Runs anything the logout posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AppSession.isLoggedIn());
        assertEquals("[false]", loggedOut.toString());
        assertEquals("[false]", events.toString());
    }

    @Test
    public void pushOfSubCommand4GoesToTheWebPages() throws Exception {
        List<String> toJs = new ArrayList<>();
        EventBus.INSTANCE.observe("js_evt_mqtt_message", String.class).observeForever(new EventObserver<String>() {
            @Override
            public void onValue(String value) {
                toJs.add(value);
            }
        });
        // lm is itself a JSON string inside the message, holding subCmdType and data.
        JSONObject json = new JSONObject().put("message_id", "p1")
                .put("lm", new JSONObject().put("subCmdType", 4).put("data", "x").toString());
        MqttMessage push = msg("p1", 412, "");
        // Copies the JSON fields into the message before it is handled, since msg leaves them
        // unset.
        handler.fillMsgFields(push, json);
        handler.checkAndHandle(push);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, toJs.size());
        // The forwarded value is the message JSON; its lm string is parsed again to reach data x.
        assertEquals("x", new JSONObject(new JSONObject(toJs.get(0)).getString("lm")).getString("data"));
        // other sub commands are not forwarded
        JSONObject other = new JSONObject().put("message_id", "p2")
                .put("lm", new JSONObject().put("subCmdType", 2).toString());
        // A new id, so p2 is not dropped as a repeat; only its subCmdType 2 keeps it from the web
        // pages.
        MqttMessage push2 = msg("p2", 412, "");
        handler.fillMsgFields(push2, other);
        handler.checkAndHandle(push2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, toJs.size());
    }

    @Test
    public void inviteMessageKeepsItsChannelAndIsNotified() throws Exception {
        MqttMessage invite = msg("i1", 5007, "");
        handler.fillMsgFields(invite, new JSONObject().put("cn", "spring"));
        // The cn field is kept as a parameter readable with getParam.
        assertEquals("spring", invite.getParam("cn"));
        handler.checkAndHandle(invite);
        // shown once, by the base's default branch
        assertEquals(1, notifications().size());
    }

    @Test
    public void notificationTapGoesToThisAppOnlyAndIsImmutable() {
        handler.checkAndHandle(msg("n1", 403, ""));
        // The tap action of the first notification; the asserts below read it through its shadow.
        PendingIntent tap = notifications().get(0).contentIntent;
        // Android 12 and later refuse a PendingIntent that names neither FLAG_IMMUTABLE nor FLAG_MUTABLE
        assertTrue(shadowOf(tap).isImmutable());
        // the message body is broadcast to this app's receiver, not to any app that asks for the action
        assertEquals(app.getPackageName(), shadowOf(tap).getSavedIntent().getPackage());
    }

    @Test
    public void tappedNotificationIsMarkedAndWaitsForAPage() throws Exception {
        // Registers MsgClickReceiver for the action the notification's broadcast carries, so
        // sending the tap intent reaches it.
        app.registerReceiver(new MsgClickReceiver(), new IntentFilter("com.velrator.liveparent.msg_event.notify"));
        handler.checkAndHandle(msg("c1", 403, ""));
        Notification n = notifications().get(0);

        n.contentIntent.send();
        // The broadcast is delivered on the main looper, so it is idled before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("clicked", ShowRecord.getState("c1"));
        // With no resumed activity to show it on, the tapped message waits in MqttManager's
        // pending tips.
        assertEquals(1, MqttManager.getPendingTips().size());
        assertEquals("c1", MqttManager.getPendingTips().get(0).id);
        assertNull("no page in front", core.activity.ActivityStack.getResumedActivity());
        assertTrue(received.contains("c1/0"));
    }
}
