package ce.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velrator.base.BaseApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import app.log.Logger;
import app.version.AdaptationConfig;

/** What the app needs from the platform: foreground state, status bar, settings pages, installs. */
public final class AppPlatform {

    private static final String TAG = "AppPlatform";

    /** Whether the device is a tablet (large screen); pads use their own layouts. */
    public static boolean isPad = computeIsPad();

    private static final Map<String, Integer> APP_ICONS = new HashMap<>();

    private AppPlatform() {
    }

    private static boolean computeIsPad() {
        Context ctx = BaseApplication.getCtx();
        if (ctx == null) {
            return false;
        }
        int size = ctx.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The platform name sent to the server and web pages. */
    public static String platform() {
        return isPad ? "android_pad" : "android";
    }

    /** Whether one of the app's pages is in front. */
    public static boolean isForeground() {
        return BaseApplication.isAppForeground();
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** The status bar height in pixels. */
    public static int getStatusBarHeight() {
        return DensityUtil.getStatusBarHeight(BaseApplication.getCtx());
    }

    /** Locks {@code activity} to landscape. */
    public static void setLandscape(Activity activity) {
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Dark status bar icons (for a light background) when {@code dark} is true, light ones
     * otherwise, through the platform's flag (Android 6+). Returns whether it was applied.
     */
    public static boolean setLightStatusBar(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        return true;
    }

    /** The MIUI window flag for dark status bar icons (older MIUI). Returns whether it applied. */
    public static boolean setLightStatusBarFallback(Activity activity, boolean dark) {
        if (activity == null) {
            return false;
        }
        Window window = activity.getWindow();
        try {
            Class<?> lp = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = lp.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int flag = field.getInt(lp);
            Method m = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            m.invoke(window, dark ? flag : 0, flag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The Flyme window attribute for dark status bar icons. Returns whether it applied. */
    public static boolean setLightStatusBarLegacy(Activity activity, boolean dark) {
        if (activity == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            meizuFlags.setInt(lp, dark ? (value | bit) : (value & ~bit));
            activity.getWindow().setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens the system page of this app's settings (permissions). */
    public static void openAppSettings() {
        Context ctx = BaseApplication.getCtx();
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + ctx.getPackageName()));
        start(ctx, intent);
    }

    /** Opens the system page of this app's notification settings. */
    public static void onNoticeClick() {
        Context ctx = BaseApplication.getCtx();
        if (ctx == null) {
            return;
        }
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, ctx.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + ctx.getPackageName()));
        }
        start(ctx, intent);
    }

    /** Registers the icon shown for another app (by package name), e.g. a payment app. */
    public static void registerAppIcon(String packageName, int drawableRes) {
        synchronized (APP_ICONS) {
            APP_ICONS.put(packageName, drawableRes);
        }
    }

    /** The icon registered for the package, or 0. */
    public static int getAppIcon(String packageName) {
        synchronized (APP_ICONS) {
            Integer r = APP_ICONS.get(packageName);
            return r == null ? 0 : r;
        }
    }

    /** Opens the system installer for the APK at {@code apkPath}. */
    public static void installApk(String apkPath) {
        Context ctx = BaseApplication.getCtx();
        if (ctx == null || apkPath == null) {
            return;
        }
        File file = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        String authority = AdaptationConfig.getAuthority();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && authority != null) {
            uri = androidx.core.content.FileProvider.getUriForFile(ctx, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        start(ctx, intent);
    }

    private static void start(Context ctx, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            Logger.e(TAG, "cannot open " + intent, e);
        }
    }
}
