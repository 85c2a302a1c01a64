package app.net;

/**
 * Settings shared by all requests: timeouts, the headers that carry the session and the
 * interface version, and whether answers are logged.
 */
public final class HttpConfig {

    /** Header carrying the session token AppSession holds (absent when signed out). */
    public static final String HEADER_TOKEN = "X-Token";
    /** Header carrying the endpoint's interface version (UrlConfig.getVersion()). */
    public static final String HEADER_API_VERSION = "X-Api-Version";
    /** Answer header carrying the server's clock in ms; it keeps TimeUtil in step with the server. */
    public static final String HEADER_SERVER_TIME = "X-Server-Time";
    /** Header carrying the environment type the app was set to. */
    public static final String HEADER_ENV = "X-Env-Type";

    private static volatile boolean logResponse = true;
    private static volatile int connectTimeoutMs = 10_000;
    private static volatile int readTimeoutMs = 15_000;

    private HttpConfig() {
    }

    /** Whether a debug build logs each answer (ProtoRequest reads it). */
    public static boolean isLogResponse() {
        return logResponse;
    }

    public static void setLogResponse(boolean log) {
        logResponse = log;
    }

    public static int getConnectTimeoutMs() {
        return connectTimeoutMs;
    }

    public static int getReadTimeoutMs() {
        return readTimeoutMs;
    }

    /** Changes the timeouts of requests sent from now on. */
    public static void setTimeouts(int connectMs, int readMs) {
        connectTimeoutMs = connectMs;
        readTimeoutMs = readMs;
    }
}
