package app.patch;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.bugly.beta.Beta;
import com.velrator.base.BaseApplication;

import app.log.Logger;

/**
 * Keeps track of the hot patch being applied (Bugly/Tinker). The applying flag is stored, so a
 * run that ended while a patch was still being applied (the process died in the middle) is
 * noticed by {@link #check()} at the next start: the half-applied patch is cleaned and the
 * failure reported.
 */
public final class PatchManager {

    private static final String TAG = "PatchManager";
    static final String PREFS = "patch_manager";
    static final String KEY_APPLYING = "applying";
    static final String KEY_APPLY_START = "apply_start";
    /** Apply result code of a patch whose apply never finished. */
    public static final int CODE_APPLY_INTERRUPTED = -7;

    private static final PatchManager INSTANCE = new PatchManager();

    private SharedPreferences prefs;
    private boolean applying;

    private PatchManager() {
    }

    public static PatchManager getInstance() {
        return INSTANCE;
    }

    /** Loads the stored state; runs before check(). */
    public synchronized void init() {
        Context ctx = BaseApplication.getCtx();
        if (ctx == null) {
            return;
        }
        prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        applying = prefs.getBoolean(KEY_APPLYING, false);
    }

    /**
     * An apply left unfinished by the previous run is failed: the patch is removed (it takes
     * effect at the next start otherwise) and reported.
     */
    public synchronized void check() {
        if (prefs == null) {
            init();
        }
        if (!applying) {
            return;
        }
        long started = prefs == null ? 0 : prefs.getLong(KEY_APPLY_START, 0);
        Logger.w(TAG, "patch apply started at " + started + " never finished");
        setApplying(false);
        try {
            Beta.cleanTinkerPatch(true);
        } catch (Throwable e) {
            // Tinker was not installed in this process (e.g. the patch module is off).
            Logger.w(TAG, "clean patch", e);
        }
        PatchReporter.report(300, CODE_APPLY_INTERRUPTED, "补丁安装中断");
    }

    public synchronized boolean isApplying() {
        return applying;
    }

    public synchronized void setApplying(boolean applying) {
        this.applying = applying;
        if (prefs == null) {
            init();
        }
        if (prefs != null) {
            SharedPreferences.Editor e = prefs.edit().putBoolean(KEY_APPLYING, applying);
            if (applying) {
                e.putLong(KEY_APPLY_START, System.currentTimeMillis());
            }
            e.apply();
        }
    }
}
