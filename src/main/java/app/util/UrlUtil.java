package app.util;

import android.net.Uri;
import android.text.TextUtils;

/** URL helpers. */
public final class UrlUtil {

    private UrlUtil() {
    }

    /**
     * {@code url} with {@code key=value} added to its query (value URL-encoded), before any
     * "#fragment". An empty url or key gives the url unchanged; a null value adds an empty one.
     */
    public static String addParamToUrl(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        String fragment = "";
        int hash = url.indexOf('#');
        String base = url;
        if (hash >= 0) {
            fragment = url.substring(hash);
            base = url.substring(0, hash);
        }
        String sep = base.indexOf('?') < 0 ? "?" : (base.endsWith("?") || base.endsWith("&") ? "" : "&");
        return base + sep + Uri.encode(key) + "=" + Uri.encode(value == null ? "" : value) + fragment;
    }

    /** The host of {@code url}, or "" when it has none. */
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String h = Uri.parse(url).getHost();
        return h == null ? "" : h;
    }

    /** The path of {@code url} without its leading "/", or "". */
    public static String getPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String p = Uri.parse(url).getPath();
        if (p == null) {
            return "";
        }
        return p.startsWith("/") ? p.substring(1) : p;
    }

    /** The value of query parameter {@code key}, or null. */
    public static String getParam(String url, String key) {
        if (TextUtils.isEmpty(url) || key == null) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(key);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }
}
