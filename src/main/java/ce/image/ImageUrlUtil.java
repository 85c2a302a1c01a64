package ce.image;

import android.text.TextUtils;

import ce.host.HostConfig;

/**
 * Image URL helpers: full URLs for the image paths the backend sends, and their webp form.
 */
public class ImageUrlUtil {
    private static final String WEBP_PARAM = "format=webp";

    /**
     * Full URL of an image: absolute URLs (with a scheme) stay as they are, a path gets the image
     * host in front. Null or empty gives null.
     */
    public static String getFullUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.contains("://")) {
            return url;
        }
        if (url.startsWith("//")) {
            return "http:" + url;
        }
        // Relative paths are served by the image CDN host (the host setting).
        String host = HostConfig.baseUrl(HostConfig.HostType.CDN);
        return url.startsWith("/") ? host + url : host + "/" + url;
    }

    /**
     * The image at this URL, for a preview's image group; a path gets its full URL.
     */
    public static ImageInfo fromUrl(String url) {
        String full = getFullUrl(url);
        return new ImageInfo(full != null ? full : url);
    }

    /**
     * The webp form of a network image URL: the "format=webp" query parameter added once. Local
     * files, .webp images and null/empty URLs are returned unchanged ("" for null).
     */
    public static String transformWebp(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (!url.startsWith("http") || url.toLowerCase().endsWith(".webp") || url.contains(WEBP_PARAM)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + WEBP_PARAM;
    }
}
