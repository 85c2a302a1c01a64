package app.mqtt;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.log.Logger;
import app.session.AppSession;
import core.activity.ActivityStack;

/**
 * The app's MQTT connection, on the Paho client. {@link #init} keeps the handler that turns
 * payloads into messages; {@link #connect} opens the connection to the broker the settings name
 * (MqttConfig) and subscribes the app's topics; MqttManager.start() (the MQTT service) opens it.
 * Payloads are handed to the handler on the main thread. While enabled, a lost connection is
 * reopened by the client itself; while disabled, it stays closed until MqttManager.ensureConnected()
 * (a page coming to the front) reopens it.
 */
public final class MqttClient {

    private static final String TAG = "MqttClient";

    private static Context sContext;
    private static MsgHandler sHandler;
    private static MqttConfig sConfig;
    private static volatile boolean sEnabled = true;
    private static MqttAsyncClient sClient;
    private static String sUserId;
    private static final List<String> sSubscribed = new ArrayList<>();
    private static Handler sMainHandler;

    private MqttClient() {
    }

    public static synchronized void init(Context context, MsgHandler handler) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sHandler = handler;
        sConfig = MqttConfig.load(sContext);
        sMainHandler = new Handler(Looper.getMainLooper());
        if (sContext instanceof Application) {
            ActivityStack.init((Application) sContext);
        }
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }

    static Context getContext() {
        return sContext;
    }

    static MsgHandler getHandler() {
        return sHandler;
    }

    static MqttConfig getConfig() {
        if (sConfig == null) {
            sConfig = MqttConfig.load(sContext);
        }
        return sConfig;
    }

    public static synchronized boolean isConnected() {
        return sClient != null && sClient.isConnected();
    }

    /** Whether a connection is open or being opened. */
    public static synchronized boolean isActive() {
        return sClient != null;
    }

    /**
     * Opens the connection (once; Paho reconnects by itself after a loss). Does nothing before
     * init.
     */
    public static synchronized void connect() {
        if (sContext == null || sHandler == null) {
            Logger.w(TAG, "connect before init");
            return;
        }
        if (sClient != null) {
            return;
        }
        MqttConfig config = getConfig();
        final boolean reconnects = sEnabled;
        try {
            final MqttAsyncClient client = new MqttAsyncClient(config.serverUri, clientId(), new MemoryPersistence());
            client.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    Logger.i(TAG, "connected " + serverURI + (reconnect ? " (again)" : ""));
                    synchronized (MqttClient.class) {
                        if (sClient != client) {
                            closeOrphan(client);
                            return;
                        }
                        subscribeTopics(client);
                    }
                }

                @Override
                public void connectionLost(Throwable cause) {
                    Logger.w(TAG, "connection lost", cause);
                    synchronized (MqttClient.class) {
                        sSubscribed.clear();
                        if ((!sEnabled || !reconnects) && sClient == client) {
                            // no reconnect of its own: the next ensureConnected() opens a new one
                            sClient = null;
                            closeQuietly(client);
                        }
                    }
                }

                @Override
                public void messageArrived(String topic, org.eclipse.paho.client.mqttv3.MqttMessage message) {
                    final String payload = new String(message.getPayload(), StandardCharsets.UTF_8);
                    Logger.d(TAG, "message on " + topic);
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(payload);
                        }
                    });
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            options.setAutomaticReconnect(reconnects);
            options.setKeepAliveInterval(config.keepAliveSeconds);
            options.setConnectionTimeout(config.connectionTimeoutSeconds);
            sClient = client;
            client.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Logger.e(TAG, "connect to " + config.serverUri + " failed", exception);
                    synchronized (MqttClient.class) {
                        if (sClient == client) {
                            sClient = null;
                        }
                    }
                    closeQuietly(client);
                }
            });
        } catch (MqttException e) {
            Logger.e(TAG, "connect to " + config.serverUri + " failed", e);
            sClient = null;
        }
    }

    /** Closes the connection; a later connect() opens a new one. */
    public static synchronized void disconnect() {
        MqttAsyncClient client = sClient;
        sClient = null;
        sSubscribed.clear();
        if (client != null) {
            try {
                if (client.isConnected()) {
                    client.disconnect().waitForCompletion(2000);
                }
            } catch (MqttException e) {
                Logger.w(TAG, "disconnect", e);
            }
            closeQuietly(client);
        }
    }

    /**
     * Sets whose messages to receive (by default the signed-in user of AppSession): the user's
     * own topic is subscribed next to the broadcast one, and the previous user's dropped.
     */
    public static synchronized void setUserId(String userId) {
        sUserId = userId;
        if (sClient != null && sClient.isConnected()) {
            subscribeTopics(sClient);
        }
    }

    static synchronized List<String> getSubscribedTopics() {
        return new ArrayList<>(sSubscribed);
    }

    private static synchronized void subscribeTopics(MqttAsyncClient client) {
        List<String> wanted = getConfig().topicsFor(sUserId != null ? sUserId : AppSession.getUserId());
        try {
            for (String old : new ArrayList<>(sSubscribed)) {
                if (!wanted.contains(old)) {
                    client.unsubscribe(old);
                    sSubscribed.remove(old);
                }
            }
            for (String topic : wanted) {
                if (!sSubscribed.contains(topic)) {
                    client.subscribe(topic, getConfig().qos);
                    sSubscribed.add(topic);
                }
            }
        } catch (MqttException e) {
            Logger.e(TAG, "subscribe failed", e);
        }
    }

    /** Parses a payload with the handler and lets it check and dispatch the message. */
    static void deliver(String payload) {
        MsgHandler handler = sHandler;
        if (handler == null) {
            return;
        }
        MqttMessage msg;
        try {
            msg = handler.parseMessage(payload);
        } catch (Exception e) {
            Logger.e(TAG, "bad payload " + payload, e);
            return;
        }
        handler.checkAndHandle(msg);
    }

    private static void closeQuietly(MqttAsyncClient client) {
        try {
            client.close();
        } catch (MqttException e) {
            // Still connecting or already closed.
        }
    }

    /** Disconnects and closes a client that is no longer the current one, off the callback thread. */
    private static void closeOrphan(final MqttAsyncClient client) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    client.disconnect(null, new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken asyncActionToken) {
                            closeQuietly(client);
                        }

                        @Override
                        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                            closeQuietly(client);
                        }
                    });
                } catch (MqttException e) {
                    closeQuietly(client);
                }
            }
        });
    }

    /** A client id kept for this installation, so the broker sees one client per device. */
    private static String clientId() {
        SharedPreferences prefs = sContext.getSharedPreferences("mqtt_client", Context.MODE_PRIVATE);
        String id = prefs.getString("client_id", null);
        if (id == null) {
            id = "lp_" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefs.edit().putString("client_id", id).apply();
        }
        return id;
    }
}
