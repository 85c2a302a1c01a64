package app.mqtt;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Where and how the MQTT client connects. The broker comes from a setting: the system property
 * {@code liveparent.mqtt.uri} if set, else the manifest meta-data {@code mqtt_server_uri}, else
 * {@value #DEFAULT_SERVER_URI} (a broker on this machine).
 */
public final class MqttConfig {

    public static final String DEFAULT_SERVER_URI = "tcp://127.0.0.1:1883";
    public static final String PROPERTY_SERVER_URI = "liveparent.mqtt.uri";
    public static final String META_SERVER_URI = "mqtt_server_uri";

    /** Topic every client listens on. */
    public static final String TOPIC_BROADCAST = "liveparent/broadcast";
    /** Topic prefix of one user's messages; the user id follows. */
    public static final String TOPIC_USER_PREFIX = "liveparent/user/";

    public String serverUri = DEFAULT_SERVER_URI;
    public int keepAliveSeconds = 60;
    public int connectionTimeoutSeconds = 10;
    public int qos = 1;
    /**
     * The window, in milliseconds, within which a pushed message is still current; the handler
     * moves its expiry line forward by it every two hours.
     */
    public long syncInterval = 2 * 60 * 60 * 1000L;

    static MqttConfig load(Context context) {
        MqttConfig config = new MqttConfig();
        String uri = System.getProperty(PROPERTY_SERVER_URI);
        if (uri == null || uri.isEmpty()) {
            uri = readMeta(context, META_SERVER_URI);
        }
        if (uri != null && !uri.isEmpty()) {
            config.serverUri = uri;
        }
        return config;
    }

    /** The topics to subscribe for the given user (null or empty: logged out). */
    public List<String> topicsFor(String userId) {
        List<String> topics = new ArrayList<>();
        topics.add(TOPIC_BROADCAST);
        if (userId != null && !userId.isEmpty() && !"0".equals(userId)) {
            topics.add(TOPIC_USER_PREFIX + userId);
        }
        return topics;
    }

    private static String readMeta(Context context, String name) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta == null ? null : meta.getString(name);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
