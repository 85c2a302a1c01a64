package ce.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on a chosen thread. Thread types:
 * {@link #MAIN} the main thread, {@link #CURRENT} the calling thread (at once),
 * {@link #DISK} one serial background thread (database and file work, in order),
 * any other value a shared background pool (network and other slow work).
 */
public final class UiThread {

    public static final int MAIN = 0;
    public static final int CURRENT = 1;
    public static final int DISK = 2;
    public static final int NETWORK = 5;

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static Handler sDiskHandler;
    private static ExecutorService sPool;

    private UiThread() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Posts to the main thread. */
    public static void post(Runnable r) {
        MAIN_HANDLER.post(r);
    }

    /** Posts to the main thread after {@code delayMs}. */
    public static void postDelayed(Runnable r, long delayMs) {
        MAIN_HANDLER.postDelayed(r, delayMs);
    }

    public static void removeCallbacks(Runnable r) {
        MAIN_HANDLER.removeCallbacks(r);
    }

    /** Queues {@code r} on the thread of {@code type}; {@link #CURRENT} runs it at once. */
    public static void post(int type, Runnable r) {
        switch (type) {
            case CURRENT:
                r.run();
                break;
            case MAIN:
                MAIN_HANDLER.post(r);
                break;
            case DISK:
                diskHandler().post(r);
                break;
            default:
                pool().execute(r);
                break;
        }
    }

    /**
     * Runs {@code r} on the thread of {@code type}: at once when the caller already is on
     * the main thread and the main thread is asked for, queued otherwise.
     */
    public static void runOn(int type, Runnable r) {
        if (type == MAIN && isMainThread()) {
            r.run();
        } else {
            post(type, r);
        }
    }

    private static synchronized Handler diskHandler() {
        if (sDiskHandler == null) {
            HandlerThread t = new HandlerThread("ui-thread-disk");
            t.start();
            sDiskHandler = new Handler(t.getLooper());
        }
        return sDiskHandler;
    }

    private static synchronized ExecutorService pool() {
        if (sPool == null) {
            sPool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "ui-thread-pool");
                t.setDaemon(true);
                return t;
            });
        }
        return sPool;
    }
}
