package app.endpoints;

import ce.endpoints.ApiUrl;
import ce.host.HostConfig;
import ce.host.HostConfig.HostType;

/**
 * One backend endpoint: the kind of host it lives on, its interface version and its path. The
 * full URL is built from the host setting each time ({@link HostConfig}), so a changed setting
 * takes effect at once. Paths may hold {@link java.util.Formatter} placeholders (H5 pages); the
 * caller formats {@link #url()}.
 */
public class UrlConfig {

    /** Host of the endpoints that name none. */
    public static final HostType DEFAULT_HOST_TYPE = HostType.API;
    /** Interface version of the endpoints that name none. */
    public static final int DEFAULT_VERSION = 17;

    /**
     * Endpoints the login, start and order code name through this class: the same as ApiUrl's.
     * They read ApiUrl when first used, because ApiUrl builds its own configs while this class
     * may still be initialising.
     */
    public static final UrlConfig GET_PARENT_STUDENT_RELATION = new UrlConfig("GET_PARENT_STUDENT_RELATION", true);
    public static final UrlConfig SAME_PHONE_STUDENT_REGISTER_CHECK = new UrlConfig("SAME_PHONE_STUDENT_REGISTER_CHECK", true);
    public static final UrlConfig GET_ORDER_LIST_URL = new UrlConfig("GET_ORDER_LIST_URL", true);

    private final HostType hostType;
    private final int version;
    private final String path;
    /** Non-null: this is ApiUrl.valueOf(apiName)'s config. */
    private final String apiName;

    private UrlConfig(String apiName, boolean sameAsApiUrl) {
        this.hostType = null;
        this.version = 0;
        this.path = null;
        this.apiName = apiName;
    }

    public UrlConfig(HostType hostType, int version, String path) {
        // HostType.API rather than DEFAULT_HOST_TYPE: ApiUrl may build its configs while this
        // class is still initialising, when DEFAULT_HOST_TYPE is not yet set.
        this.hostType = hostType == null ? HostType.API : hostType;
        this.version = version;
        this.path = path == null ? "" : path;
        this.apiName = null;
    }

    public UrlConfig(int version, String path) {
        this(null, version, path);
    }

    public UrlConfig(HostType hostType, String path) {
        this(hostType, DEFAULT_VERSION, path);
    }

    public UrlConfig(String path) {
        this(null, DEFAULT_VERSION, path);
    }

    public HostType getHostType() {
        return apiName == null ? hostType : ApiUrl.valueOf(apiName).getUrlConfig().getHostType();
    }

    /** The interface version, sent with each API request; 0 for H5 pages that have none. */
    public int getVersion() {
        return apiName == null ? version : ApiUrl.valueOf(apiName).getUrlConfig().getVersion();
    }

    public String getPath() {
        return apiName == null ? path : ApiUrl.valueOf(apiName).getUrlConfig().getPath();
    }

    /** The full URL: the host setting's base for this host type plus the path. */
    public String url() {
        return HostConfig.baseUrl(getHostType()) + getPath();
    }

    public String getUrl() {
        return url();
    }

    @Override
    public String toString() {
        return url();
    }
}
