package ce.host;

/**
 * Where the backend's hosts are for the environment the app runs in.
 *
 * <p>Every kind of host (API gateways, CDN, H5 pages, ...) is served by the one backend named by
 * the host setting: the system property {@code app.backend.host.<envType>} if set, else
 * {@code app.backend.host}, else {@link #DEFAULT_HOST} (the backend stand-in on this machine,
 * stubs/server). A value is {@code host:port}, or a full {@code http://host:port} base.
 * {@link #setBackendHost} overrides the properties at run time (tests use it).
 */
public final class HostConfig {

    /** The kinds of host an endpoint lives on. */
    public enum HostType {
        API, APIGW, BFF, CDN, LIVE, LIVEGW, PLAY, APPH5, M, M_ARTICLE, MARKETWEB;

        /** H5 page hosts, as opposed to the API hosts. */
        public boolean isWeb() {
            return this == APPH5 || this == M || this == M_ARTICLE || this == MARKETWEB;
        }
    }

    public static final String PROPERTY_HOST = "app.backend.host";
    /** The backend stand-in's default address (stubs/server listens here unless told otherwise). */
    public static final String DEFAULT_HOST = "127.0.0.1:18080";

    private static volatile int envType;
    private static volatile String hostOverride;

    private HostConfig() {
    }

    /** The environment the app runs in (ConfigManager.setEnvType passes it on). */
    public static void setEnvType(int type) {
        envType = type;
    }

    public static int getEnvType() {
        return envType;
    }

    /** Points every host at {@code host} ("host:port" or "http://host:port"); null goes back to the setting. */
    public static void setBackendHost(String host) {
        hostOverride = host;
    }

    /** The backend base, e.g. "http://127.0.0.1:18080", without a trailing slash. */
    public static String backendBase() {
        String host = hostOverride;
        if (host == null || host.isEmpty()) {
            host = System.getProperty(PROPERTY_HOST + "." + envType);
        }
        if (host == null || host.isEmpty()) {
            host = System.getProperty(PROPERTY_HOST);
        }
        if (host == null || host.isEmpty()) {
            host = DEFAULT_HOST;
        }
        if (!host.startsWith("http://") && !host.startsWith("https://")) {
            host = "http://" + host;
        }
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }

    /** The base URL of a host type in the current environment. */
    public static String baseUrl(HostType type) {
        return backendBase();
    }
}
