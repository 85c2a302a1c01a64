// Stand-in for Tencent Tinker's com.tencent.tinker.loader.shareutil.ShareTinkerInternals (tinker-android-loader,
// not served by the Maven registry): called members only.
package com.tencent.tinker.loader.shareutil;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public final class ShareTinkerInternals {

    private ShareTinkerInternals() {
    }

    /** Ends every other process of this app (same uid), leaving the calling one. */
    public static void killAllOtherProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.uid == Process.myUid() && p.pid != Process.myPid()) {
                Process.killProcess(p.pid);
            }
        }
    }
}
