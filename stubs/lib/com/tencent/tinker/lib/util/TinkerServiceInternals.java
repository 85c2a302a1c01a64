// Stand-in for Tencent Tinker's com.tencent.tinker.lib.util.TinkerServiceInternals (tinker-android-lib, not
// served by the Maven registry): called members only.
package com.tencent.tinker.lib.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Tinker applies a patch in its own service process, "<package>:patch". */
public final class TinkerServiceInternals {

    private TinkerServiceInternals() {
    }

    /** Whether the patch service's process is running now. */
    public static boolean isTinkerPatchServiceRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            String name = context.getPackageName() + ":patch";
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                if (name.equals(p.processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
