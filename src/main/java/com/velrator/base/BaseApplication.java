package com.velrator.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import app.anr.AnrInfo;
import app.log.Logger;
import app.version.AdaptationConfig;

/**
 * Base of the app's Application: holds the application context, tells the main process from
 * the others, keeps the first-run flags (app first run, first run of this version), tracks the
 * live activities so {@link #quitUI(int)} can close the UI, and reports ANRs recorded by the
 * system for the previous run through {@link #onAnrCaptured(AnrInfo)}.
 */
public abstract class BaseApplication extends Application {

    private static final String TAG = "BaseApplication";
    static final String PREFS = "base_application";
    static final String KEY_LAST_VERSION = "last_version_code";
    static final String KEY_LAST_ANR_TIME = "last_anr_time";
    /** Two back presses within this time quit the UI. */
    static final long QUIT_INTERVAL_MS = 2000;

    /** The application context, set as soon as the application is created. */
    public static Context sCtx;

    private static BaseApplication sInstance;
    private static Boolean sMainProcess;
    private static boolean sAppFirstRun;
    private static boolean sCurrentVersionFirstRun;
    private static boolean sFreshStart = true;
    private static long sLastQuitPress;
    private static OnPageStatisticListener sPageListener;
    private static final List<Activity> sActivities = new ArrayList<>();
    private static int sStartedCount;

    /** Told when pages (activities and fragments) show and hide, for page statistics. */
    public interface OnPageStatisticListener {
        void onPageEnter(Activity activity);

        void onPageLeave(Activity activity);

        void onPageStart(Fragment fragment);

        void onPageEnd(Fragment fragment);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sInstance = this;
        sCtx = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        sCtx = getApplicationContext() != null ? getApplicationContext() : this;
        sFreshStart = true;
        sLastQuitPress = 0;
        Logger.setDebug((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        registerActivityLifecycleCallbacks(new ActivityTracker());
        AdaptationConfig.init(getAndroidVersionAdaptationHandler());
        if (isMainProcess()) {
            checkFirstRun();
            checkPreviousAnr();
        }
    }

    // ---- static access ----------------------------------------------------

    /** The application context; null only before the application was created. */
    public static Context getCtx() {
        // The process's application when the system has one (code running under another
        // Application class, or before this one was told); otherwise the one set here.
        Context cur = currentApplication();
        return cur != null ? cur : sCtx;
    }

    private static java.lang.reflect.Method sCurrentApplication;

    private static Context currentApplication() {
        try {
            if (sCurrentApplication == null) {
                sCurrentApplication = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication");
            }
            Object app = sCurrentApplication.invoke(null);
            return app instanceof Context ? (Context) app : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether this process is the app's main process (its name is the package name). */
    public static boolean isMainProcess() {
        if (sMainProcess == null) {
            Context ctx = getCtx();
            if (ctx == null) {
                return true;
            }
            String name = currentProcessName(ctx);
            sMainProcess = name == null || name.equals(ctx.getPackageName());
        }
        return sMainProcess;
    }

    /** True on the very first run after the app was installed (no run was recorded before). */
    public static boolean isAppFirstRun() {
        return sAppFirstRun;
    }

    /** True on the first run of this version: a fresh install or an upgrade from another version. */
    public static boolean isCurrentVersionFirstRun() {
        return sCurrentVersionFirstRun;
    }

    /**
     * True while the process runs from a cold start; false once the UI was quit with
     * {@link #quitUI(int)} and the process stayed alive (a later launch is a warm restart).
     */
    public static boolean isFreshStart() {
        return sFreshStart;
    }

    /** Whether one of the app's activities is started (visible). */
    public static boolean isAppForeground() {
        synchronized (sActivities) {
            return sStartedCount > 0;
        }
    }

    /** The most recently created activity still alive, or null. */
    public static Activity getTopActivity() {
        synchronized (sActivities) {
            return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
        }
    }

    public static OnPageStatisticListener getOnPageStatisticListener() {
        return sPageListener;
    }

    public static void setOnPageStatisticListener(OnPageStatisticListener listener) {
        sPageListener = listener;
    }

    /**
     * Back on the root page: the first press shows the hint {@code hintRes}, a second press within
     * two seconds finishes every activity. The process stays, so the next launch is no fresh start.
     */
    public static void quitUI(int hintRes) {
        long now = SystemClock.elapsedRealtime();
        if (sLastQuitPress != 0 && now >= sLastQuitPress && now - sLastQuitPress <= QUIT_INTERVAL_MS) {
            sLastQuitPress = 0;
            sFreshStart = false;
            List<Activity> activities;
            synchronized (sActivities) {
                activities = new ArrayList<>(sActivities);
            }
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity a = activities.get(i);
                if (!a.isFinishing()) {
                    a.finish();
                }
            }
        } else {
            sLastQuitPress = now;
            if (sCtx != null) {
                Toast.makeText(sCtx, hintRes, Toast.LENGTH_SHORT).show();
            }
        }
    }

    // ---- hooks for subclasses -------------------------------------------

    /** The app's Android version adaptations (file provider authority, intent fixes). */
    public AdaptationConfig.AdaptationHandler getAndroidVersionAdaptationHandler() {
        return null;
    }

    /**
     * Called with each ANR the system recorded for an earlier run of this app. Returns whether
     * the ANR was handled; the base only logs it.
     */
    public boolean onAnrCaptured(AnrInfo anrInfo) {
        if (anrInfo == null) {
            return false;
        }
        Logger.e(TAG, "ANR captured: " + anrInfo.getMessage());
        return true;
    }

    // ---- internals -------------------------------------------------------

    static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Compares the recorded version with this one and records this one. */
    void checkFirstRun() {
        SharedPreferences sp = prefs(this);
        long current = versionCode(this);
        boolean known = sp.contains(KEY_LAST_VERSION);
        long last = sp.getLong(KEY_LAST_VERSION, -1);
        sAppFirstRun = !known;
        sCurrentVersionFirstRun = !known || last != current;
        if (sCurrentVersionFirstRun) {
            sp.edit().putLong(KEY_LAST_VERSION, current).apply();
        }
    }

    /** Reports ANRs the system recorded since the last one reported (Android 11 and later). */
    void checkPreviousAnr() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        try {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return;
            }
            List<ApplicationExitInfo> exits = am.getHistoricalProcessExitReasons(null, 0, 0);
            if (exits == null || exits.isEmpty()) {
                return;
            }
            SharedPreferences sp = prefs(this);
            long lastReported = sp.getLong(KEY_LAST_ANR_TIME, 0);
            long newest = lastReported;
            for (ApplicationExitInfo info : exits) {
                if (info.getReason() != ApplicationExitInfo.REASON_ANR
                        || info.getTimestamp() <= lastReported) {
                    continue;
                }
                newest = Math.max(newest, info.getTimestamp());
                onAnrCaptured(new AnrInfo(info.getProcessName(), info.getTimestamp(),
                        info.getDescription(), readTrace(info)));
            }
            if (newest != lastReported) {
                sp.edit().putLong(KEY_LAST_ANR_TIME, newest).apply();
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    private static String readTrace(ApplicationExitInfo info) {
        try (java.io.InputStream in = info.getTraceInputStream()) {
            if (in == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = r.readLine()) != null && sb.length() < 64 * 1024) {
                sb.append(line).append('\n');
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    private static long versionCode(Context ctx) {
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? pi.getLongVersionCode() : pi.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    private static String currentProcessName(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
                if (p.pid == pid) {
                    return p.processName;
                }
            }
        }
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                new FileInputStream("/proc/" + pid + "/cmdline"), "UTF-8"))) {
            String line = r.readLine();
            return line == null ? null : line.trim().replace("\u0000", "");
        } catch (Exception e) {
            return null;
        }
    }

    private static final class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (sActivities) {
                sActivities.add(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (sActivities) {
                sActivities.remove(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            synchronized (sActivities) {
                sStartedCount++;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            synchronized (sActivities) {
                if (sStartedCount > 0) {
                    sStartedCount--;
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
