/*
 * Runs the app's MQTT client against a real mosquitto process started for each test. startBroker
 * picks a free port, waits until the broker accepts connections and names it in the system
 * property that MqttConfig reads. stop shuts down the manager, clears the property and ends the
 * process. RecordingHandler parses JSON payloads into MqttMessage and records each handled message
 * with its thread. A Paho client publishes once MqttManager has subscribed, and deliver is called
 * directly to show that a payload that fails parsing never reaches the handler.
 */
package app.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The MQTT client against a real broker (Debian's mosquitto, started here on a free port and
 * named by the liveparent.mqtt.uri setting): a payload published on the broadcast topic reaches
 * the handler, parsed, on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MqttBrokerConnectionTest {

    /**
     * Null when the test was skipped before the broker started; stop checks for that.
     */
    private Process broker;
    private String uri;

    static class RecordingHandler implements MsgHandler {
        /**
         * Messages in the order checkAndHandle received them; thread holds the thread of the
         * latest call.
         */
        final List<MqttMessage> handled = new ArrayList<>();
        Thread thread;

        @Override
        public MqttMessage parseMessage(String body) {
            try {
                org.json.JSONObject json = new org.json.JSONObject(body);
                MqttMessage m = new MqttMessage();
                m.id = json.optString("message_id");
                m.type = json.optInt("type");
                m.setBody(body);
                return m;
            } catch (org.json.JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public void setMsgListener(MsgListener listener) {
        }

        @Override
        public void checkAndHandle(MqttMessage msg) {
            thread = Thread.currentThread();
            handled.add(msg);
        }
    }

    @Before
    public void startBroker() throws Exception {
        File exe = new File("/usr/sbin/mosquitto");
        assumeTrue("mosquitto is installed", exe.canExecute());
        int port;
        // Binding port 0 lets the system pick a free port; the socket is closed so mosquitto can
        // take it.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // Output and errors share one stream, which is not read here.
        broker = new ProcessBuilder(exe.getPath(), "-p", String.valueOf(port)).redirectErrorStream(true).start();
        uri = "tcp://127.0.0.1:" + port;
        // wait until it listens
        long until = System.currentTimeMillis() + 5000;
        // Tries a TCP connect every 50 ms for up to 5 s and stops at the first that succeeds. If
        // none does, the test goes on and the later waits time out.
        while (System.currentTimeMillis() < until) {
            try (java.net.Socket ignored = new java.net.Socket("127.0.0.1", port)) {
                break;
            } catch (java.io.IOException e) {
                Thread.sleep(50);
            }
        }
        // MqttManager's config takes the broker URI from this property, as the test checks through
        // getConfig.
        System.setProperty(MqttConfig.PROPERTY_SERVER_URI, uri);
    }

    @After
    public void stop() {
        // Stops the client before the broker goes away, and clears the property so it does not
        // reach later tests.
        MqttManager.stop();
        System.clearProperty(MqttConfig.PROPERTY_SERVER_URI);
        if (broker != null) {
            broker.destroy();
        }
    }

    @Test
    public void publishedMessageReachesHandlerOnMainThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecordingHandler handler = new RecordingHandler();
        // Disabled before init, so the client stays inactive until MqttManager.start brings it up.
        MqttClient.setEnabled(false);
        MqttClient.init(app, handler);
        assertTrue("disabled client waits for the service", !MqttClient.isActive());

        MqttManager.start();
        assertEquals(uri, MqttManager.getConfig().serverUri);
        // Publishing is of no use until the broadcast topic is subscribed.
        waitFor(() -> MqttClient.getSubscribedTopics().contains(MqttConfig.TOPIC_BROADCAST));

        org.eclipse.paho.client.mqttv3.MqttClient publisher =
                new org.eclipse.paho.client.mqttv3.MqttClient(uri, "test-publisher", new MemoryPersistence());
        publisher.connect(new MqttConnectOptions());
        // the subscription is acknowledged asynchronously: publish until it arrives
        String payload = "{\"message_id\":\"m-1\",\"type\":403,\"msg_title\":\"hello\"}";
        long until = System.currentTimeMillis() + 10000;
        while (handler.handled.isEmpty() && System.currentTimeMillis() < until) {
            // QoS 1 and not retained, so a copy published before the broker holds the subscription
            // is lost. Hence the resend after at most 10 pauses of 30 ms, about every 300 ms.
            publisher.publish(MqttConfig.TOPIC_BROADCAST, payload.getBytes(StandardCharsets.UTF_8), 1, false);
            for (int i = 0; i < 10 && handler.handled.isEmpty(); i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        publisher.disconnect();
        publisher.close();

        assertTrue("message delivered", !handler.handled.isEmpty());
        MqttMessage got = handler.handled.get(0);
        assertEquals("m-1", got.id);
        assertEquals(403, got.type);
        assertEquals("hello", got.msgTitle);
        // The handler must run on the main looper's thread even though Paho delivers on its own
        // thread.
        assertEquals(Looper.getMainLooper().getThread(), handler.thread);
    }

    @Test
    public void badPayloadIsDroppedWithoutReachingHandler() {
        Application app = RuntimeEnvironment.getApplication();
        RecordingHandler handler = new RecordingHandler();
        MqttClient.setEnabled(false);
        MqttClient.init(app, handler);
        // Parsing fails, and the payload is dropped without the exception leaving deliver.
        MqttClient.deliver("not json");
        assertTrue(handler.handled.isEmpty());
        // A JSON object with only message_id parses, with type 0, and reaches the handler.
        MqttClient.deliver("{\"message_id\":\"x\"}");
        assertNotNull(handler.handled.get(0));
    }

    interface Cond {
        boolean ok();
    }

    /**
     * Polls with 30 ms pauses, running the main looper each time. After 10 s the loop simply exits
     * and the final assertTrue reports the failure.
     */
    private static void waitFor(Cond c) throws InterruptedException {
        long until = System.currentTimeMillis() + 10000;
        while (!c.ok() && System.currentTimeMillis() < until) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition met in time", c.ok());
    }
}
