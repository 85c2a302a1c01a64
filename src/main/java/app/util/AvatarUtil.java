package app.util;

import android.text.TextUtils;

import app.proto.UserInfo;
import ce.host.HostConfig;

/**
 * Image URLs from the paths the backend gives: a path is served from the image (CDN) host; a
 * full URL stays as it is. Sized forms ask the image host for a size with w/h parameters.
 */
public final class AvatarUtil {

    /** Edge (px) of avatars, list images and thumbnails, and of detail images. */
    static final int AVATAR_SIZE = 200;
    static final int LIST_SIZE = 360;
    static final int THUMB_SIZE = 150;
    static final int DETAIL_SIZE = 1080;

    private AvatarUtil() {
    }

    /** The full URL of an image path; "" for an empty path. */
    public static String toImageUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String base = HostConfig.baseUrl(HostConfig.HostType.CDN);
        return path.startsWith("/") ? base + path : base + "/" + path;
    }

    /** The image at {@code width} x {@code height} pixels (0 = any). */
    public static String getSizedUrl(String path, int width, int height) {
        String url = toImageUrl(path);
        if (url.isEmpty() || (width <= 0 && height <= 0)) {
            return url;
        }
        if (width > 0) {
            url = UrlUtil.addParamToUrl(url, "w", String.valueOf(width));
        }
        if (height > 0) {
            url = UrlUtil.addParamToUrl(url, "h", String.valueOf(height));
        }
        return url;
    }

    // images as uploaded / stored
    public static String buildUrl(String path) {
        return toImageUrl(path);
    }

    public static String buildImageUrl(String path) {
        return toImageUrl(path);
    }

    public static String getImageUrl(String path) {
        return toImageUrl(path);
    }

    public static String getOriginalUrl(String path) {
        return toImageUrl(path);
    }

    public static String getUploadedUrl(String path) {
        return toImageUrl(path);
    }

    public static String getTemplateUrl(String path) {
        return toImageUrl(path);
    }

    public static String getBankIconUrl(String path) {
        return getSizedUrl(path, THUMB_SIZE, THUMB_SIZE);
    }

    // avatars
    public static String getAvatarUrl(String path) {
        return getSizedUrl(path, AVATAR_SIZE, AVATAR_SIZE);
    }

    public static String toAvatarUrl(String path) {
        return getAvatarUrl(path);
    }

    public static String getHeadImg(String path) {
        return getAvatarUrl(path);
    }

    /** The user's avatar URL; "" without a user. */
    public static String getHeadImageUrl(UserInfo user) {
        return user == null ? "" : getAvatarUrl(user.headImage);
    }

    // sized pictures
    public static String getThumbnailUrl(String path) {
        return getSizedUrl(path, THUMB_SIZE, THUMB_SIZE);
    }

    public static String getListImageUrl(String path) {
        return getSizedUrl(path, LIST_SIZE, 0);
    }

    public static String getDetailImageUrl(String path) {
        return getSizedUrl(path, DETAIL_SIZE, 0);
    }
}
