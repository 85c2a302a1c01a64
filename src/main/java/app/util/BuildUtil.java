package app.util;

import android.os.Build;
import android.text.TextUtils;

import com.velrator.base.BaseApplication;

import app.session.AppSession;
import ce.util.DensityUtil;

/** Facts about the device and its system build. */
public final class BuildUtil {

    private BuildUtil() {
    }

    /** The system's API level. */
    public static int sdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /** Whether the system supports the app's dark mode handling (Android 10+). */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Whether the system is Xiaomi's MIUI. */
    public static boolean isMiui() {
        return !TextUtils.isEmpty(systemProperty("ro.miui.ui.version.name"));
    }

    /** The status bar height in pixels. */
    public static int getStatusBarHeight() {
        return DensityUtil.getStatusBarHeight(BaseApplication.getCtx());
    }

    /** "brand model / Android release (API level)", as the login request reports the device. */
    public static String deviceInfo() {
        return Build.BRAND + " " + Build.MODEL + " / Android " + Build.VERSION.RELEASE
                + " (" + Build.VERSION.SDK_INT + ")";
    }

    /** The signed-in user's id (as the session holds it). */
    public static String getUserId() {
        return AppSession.getUserId();
    }

    private static String systemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Object v = c.getMethod("get", String.class).invoke(null, key);
            return v == null ? null : v.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
