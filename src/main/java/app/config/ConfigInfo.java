package app.config;

/** One server-side config entry: its key and the URL (or other value) it carries. */
public class ConfigInfo {

    public final String key;
    public final String url;

    public ConfigInfo(String key, String url) {
        this.key = key;
        this.url = url == null ? "" : url;
    }
}
