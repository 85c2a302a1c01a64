package app.patch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.bugly.crashreport.CrashReport;
import com.velrator.base.BaseApplication;

import app.log.Logger;

/**
 * Reports the steps of a hot patch: stage 200 download, 300 apply; code 0 success, negative
 * failure. Each report goes to the crash reporter's user data (sent with the next report) and the
 * last one is kept for the app to read.
 */
public final class PatchReporter {

    private static final String TAG = "PatchReporter";
    public static final int STAGE_DOWNLOAD = 200;
    public static final int STAGE_APPLY = 300;
    static final String PREFS = "patch_reporter";

    private PatchReporter() {
    }

    public static void report(int stage, int code, String message) {
        String text = stage + ":" + code + ":" + message;
        if (code == 0) {
            Logger.i(TAG, text);
        } else {
            Logger.e(TAG, text);
        }
        Context ctx = BaseApplication.getCtx();
        if (ctx == null) {
            return;
        }
        // the repair screen and RepairManager follow the steps
        ctx.sendBroadcast(new Intent("patch_action_notify").setPackage(ctx.getPackageName())
                .putExtra("action_step", stage).putExtra("action_result", code).putExtra("action_result_msg", message));
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt("stage", stage)
                .putInt("code", code)
                .putString("message", message)
                .putLong("time", System.currentTimeMillis())
                .apply();
        try {
            CrashReport.putUserData(ctx, "patch_" + stage, code + " " + message);
        } catch (Throwable e) {
            // The crash reporter is not up (its native part cannot load here): the report stays local.
            Logger.w(TAG, "crash reporter unavailable", e);
        }
    }

    /** The last report as "stage:code:message", or null. */
    public static String getLastReport(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!sp.contains("stage")) {
            return null;
        }
        return sp.getInt("stage", 0) + ":" + sp.getInt("code", 0) + ":" + sp.getString("message", "");
    }
}
