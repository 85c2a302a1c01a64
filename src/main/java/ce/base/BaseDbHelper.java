package ce.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.log.Logger;

/**
 * Base of the app's small SQLite stores: opens its database when created ({@link #open}) and
 * runs its reads and writes one after another on one background thread ({@link #runTask}).
 */
public abstract class BaseDbHelper {

    private static Handler sDbHandler;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final Context context;
    protected final String userId;
    /** The open database, or null when it could not be opened. */
    protected SQLiteDatabase database;

    protected BaseDbHelper(Context context, String userId) {
        this.context = context;
        this.userId = userId;
        open(context);
    }

    /** Opens {@link #database}. */
    public abstract void open(Context context);

    public boolean isOpen() {
        return database != null && database.isOpen();
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /** Queues {@code task} on the database thread; its result goes to its listener on the main thread. */
    public <T> void runTask(final Callback<T> task) {
        dbHandler().post(new Runnable() {
            @Override
            public void run() {
                final T result;
                try {
                    result = task.call();
                } catch (RuntimeException e) {
                    Logger.e("BaseDbHelper", e);
                    return;
                }
                final Callback.ResultListener<T> l = task.getListener();
                if (l != null) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            l.onResult(result);
                        }
                    });
                }
            }
        });
    }

    private static synchronized Handler dbHandler() {
        if (sDbHandler == null) {
            HandlerThread t = new HandlerThread("db-store");
            t.start();
            sDbHandler = new Handler(t.getLooper());
        }
        return sDbHandler;
    }
}
