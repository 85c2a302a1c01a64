package app.repair;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrator.base.BaseApplication;

/**
 * Remembers, across process restarts, that a crash repair is pending. The start screen asks it
 * first: while a repair is pending the start flow is skipped, the state is reset and the screen
 * closes, so the repair can run instead of the normal launch.
 */
public class AutoRepairManager {
    private static final String PREFS = "auto_repair";
    private static final String KEY_PENDING = "repair_pending";

    private static volatile AutoRepairManager instance;

    public static AutoRepairManager getInstance() {
        if (instance == null) {
            synchronized (AutoRepairManager.class) {
                if (instance == null) {
                    instance = new AutoRepairManager();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        Context ctx = BaseApplication.getCtx();
        return ctx == null ? null : ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** True while a repair is pending. Without an application context nothing can be pending. */
    public boolean needsRepair() {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean(KEY_PENDING, false);
    }

    /** Clears the pending state, so the next launch runs the normal start flow. */
    public void reset() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().remove(KEY_PENDING).apply();
        }
    }
}
