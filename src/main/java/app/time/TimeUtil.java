package app.time;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.velrator.base.BaseApplication;

/**
 * The app's clock: the server's time in milliseconds, worked out from the device clock and the
 * offset learned from the server ({@link #updateServerTime(long)}, fed by the network layer
 * from its responses). Without any server time it is the device clock.
 *
 * <p>The offset is kept across runs. A fresh start reads the kept offset and takes the next
 * server time as it comes; a restart in a living process keeps the offset it has.
 */
public final class TimeUtil {

    static final String FILE = "time_util";
    static final String KEY_OFFSET = "server_offset";

    /** Offset server minus device clock, in ms. */
    private static volatile long sOffset;
    /** Device elapsed time of the last server time; 0 when none this run. */
    private static volatile long sSyncedAt;

    private TimeUtil() {
    }

    /** The current time in ms, on the server's clock as far as it is known. */
    public static long now() {
        return System.currentTimeMillis() + sOffset;
    }

    /** The server-minus-device offset in ms now in use. */
    public static long getOffset() {
        return sOffset;
    }

    /** Whether a server time came in during this run. */
    public static boolean isSynced() {
        return sSyncedAt != 0;
    }

    /** Takes the server's time (ms) from a response, received just now. */
    public static void updateServerTime(long serverMillis) {
        if (serverMillis <= 0) {
            return;
        }
        sOffset = serverMillis - System.currentTimeMillis();
        sSyncedAt = SystemClock.elapsedRealtime();
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putLong(KEY_OFFSET, sOffset).apply();
        }
    }

    /** At a cold start: uses the offset kept from the last run until the server answers. */
    public static void syncOnFreshStart() {
        sSyncedAt = 0;
        SharedPreferences sp = prefs();
        sOffset = sp == null ? 0 : sp.getLong(KEY_OFFSET, 0);
    }

    /** At a restart within a living process: the offset in use stays. */
    public static void syncOnRestart() {
        if (sSyncedAt == 0 && sOffset == 0) {
            syncOnFreshStart();
        }
    }

    /** Forgets the server offset: the device clock is used until the next server time. */
    public static void reset() {
        sOffset = 0;
        sSyncedAt = 0;
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().remove(KEY_OFFSET).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context ctx = BaseApplication.getCtx();
        return ctx == null ? null : ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
