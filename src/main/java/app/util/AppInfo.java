/*
 * Reads the package name, version name and version code through BaseApplication's context. Each
 * method gives "" or 0 instead of null when there is no context or the package lookup fails.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.velrator.base.BaseApplication;

/** Facts about the installed app: package, version. */
public final class AppInfo {

    private AppInfo() {
    }

    /** The app's package name. */
    public static String packageName() {
        Context ctx = BaseApplication.getCtx();
        return ctx == null ? "" : ctx.getPackageName();
    }

    public static String versionName() {
        PackageInfo pi = packageInfo();
        return pi == null || pi.versionName == null ? "" : pi.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int versionCode() {
        PackageInfo pi = packageInfo();
        return pi == null ? 0 : pi.versionCode;
    }

    private static PackageInfo packageInfo() {
        Context ctx = BaseApplication.getCtx();
        if (ctx == null) {
            return null;
        }
        try {
            // Flags 0 ask for the basic package info, which includes the version fields.
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
