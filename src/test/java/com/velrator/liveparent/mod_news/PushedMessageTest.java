/*
 * A single Robolectric test of the whole push path: the app signs in, shows home and connects its
 * own MQTT client, then a separate Paho client publishes a JSON message to the parent's topic. The
 * test then checks the home badge and the unread total, reads the message through the message
 * center, and returns home to see the badge clear. tearDown stops MqttManager before closing the
 * phone and then empties the shared conversation store.
 */
package com.velrator.liveparent.mod_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.velrator.liveparent.R;
import com.velrator.liveparent.mod_home.HomeActivity;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import app.mqtt.MqttClient;
import app.mqtt.MqttConfig;
import app.mqtt.MqttManager;
import app.news.Conversation;
import app.news3.NewsManager;
import app.session.AppSession;
import app.ui.home.HomePageFragment;
import ce.host.HostConfig;
import host.Phone;
import stubserver.StubServer;

/**
 * A message published on the MQTT broker (the one the liveparent.mqtt.uri setting names) while the
 * app shows home: it reaches the message centre unread, home's message button shows it, and opening
 * it there clears the count.
 */
@RunWith(RobolectricTestRunner.class)
public class PushedMessageTest {

    private StubServer backend;
    private Phone phone;

    @After
    public void tearDown() {
        // The MQTT service is stopped first, before the phone and the backend it reports to are
        // closed.
        MqttManager.stop();
        if (phone != null) {
            phone.closeAll();
        }
        for (Conversation c : NewsManager.INSTANCE.getConversationManager().getConversationList()) {
            NewsManager.INSTANCE.getConversationManager().removeConversation(c.getId());
        }
        HostConfig.setBackendHost(null);
        if (backend != null) {
            backend.stop();
        }
        AppSession.logout();
    }

    @Test
    public void publishedMessageShowsUnreadAndOpeningItClearsTheCount() throws Exception {
        backend = StubServer.fromDefaultData().start(0);
        HostConfig.setBackendHost(backend.hostSetting());
        Phone.laterStart();
        AppSession.login(backend.userIdOf("13800000001"), backend.openSession("13800000001"), "", "", 1);
        phone = new Phone();
        phone.launch();
        // Waits up to 30 s for HomeActivity; the next line relies on it being on top.
        phone.runUntilShown(HomeActivity.class, 30000);
        HomeActivity home = (HomeActivity) phone.top().get();
        View page = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) {
                page = f.requireView();
            }
        }
        // This view is the message button's mark; it starts hidden because nothing is unread after
        // the sign-in.
        View badge = page.findViewById(R.id.stroke);
        assertEquals(View.GONE, badge.getVisibility());

        // the phone runs the service that initMqtt started: it connects to the broker
        for (int i = 0; i < 100 && !MqttClient.isConnected(); i++) {
            phone.runUntilQuiet(100);
        }
        // Escaped twice: the Java literal yields {\"tt\":\"...\"}, which can then sit inside the
        // payload's msg_body string and decode there to the JSON object {"tt":...,"tv":...}.
        String body = "{\\\"tt\\\":\\\"阶段评价已生成\\\",\\\"tv\\\":\\\"点击查看\\\"}";
        // msg_category names the conversation type, here COMPANY_NEWS, and create_time is the
        // current time in milliseconds.
        String payload = "{\"message_id\":\"push-1\",\"msg_id\":\"push-1\",\"msg_type\":601,"
                + "\"msg_category\":\"COMPANY_NEWS\",\"msg_title\":\"阶段评价已生成\",\"msg_content\":\"点击查看\","
                + "\"msg_body\":\"" + body + "\",\"device_msg_bid\":\"bid-1\",\"create_time\":"
                + System.currentTimeMillis() + "}";
        // A separate client with its own nanoTime-based id, because an MQTT broker drops an
        // existing connection when another client connects with the same id.
        org.eclipse.paho.client.mqttv3.MqttClient publisher = new org.eclipse.paho.client.mqttv3.MqttClient(
                MqttManager.getConfig().serverUri, "test-publisher-" + System.nanoTime(), new MemoryPersistence());
        publisher.connect(new MqttConnectOptions());
        // to this parent's topic, until the app's subscription is in place
        for (int i = 0; i < 50 && badge.getVisibility() != View.VISIBLE; i++) {
            // QoS 1 and not retained: a message published before the app has subscribed is not
            // kept for it, which is why the send repeats until the badge shows.
            publisher.publish(MqttConfig.TOPIC_USER_PREFIX + AppSession.getUserId(),
                    payload.getBytes(StandardCharsets.UTF_8), 1, false);
            phone.runUntilQuiet(200);
        }
        publisher.disconnect();
        publisher.close();
        // Repeated sends carry the same message_id, and the total below must still be 1, so
        // duplicate deliveries of push-1 count only once.
        assertEquals("unread: home's message button shows it", View.VISIBLE, badge.getVisibility());
        assertEquals(1, NewsManager.INSTANCE.getConversationManager().getTotalUnreadCount());

        page.findViewById(R.id.rl_message).performClick();
        phone.runUntilQuiet(3000);
        assertTrue(phone.activities().toString(), phone.top().get() instanceof NewsActivity);
        // its conversation's row, then the message in that conversation's news
        assertTrue(phone.tap("阶段评价已生成"));
        assertTrue(phone.tap("阶段评价已生成"));
        // After the message is read inside its conversation, no unread remain.
        assertEquals(0, NewsManager.INSTANCE.getConversationManager().getTotalUnreadCount());
        // Finishes whatever is on top until home is back, because the badge is checked only once
        // home shows again.
        while (!(phone.top().get() instanceof HomeActivity)) {
            phone.top().get().finish();
            phone.runUntilQuiet(3000);
        }
        assertEquals("read: the button's count clears", View.GONE, badge.getVisibility());
    }
}
