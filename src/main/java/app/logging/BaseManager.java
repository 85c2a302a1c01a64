package app.logging;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's data managers: logs under the manager's name and keeps the listeners told
 * when the manager's data was synced.
 */
public class BaseManager extends BaseLogger {

    /** (home) The manager's log tag. */
    protected final String TAG = getClass().getSimpleName();

    /** (home) The application context the managers keep their data with. */
    protected android.content.Context getContext() {
        return com.velrator.base.BaseApplication.getCtx();
    }

    /** Told when a manager's data was synced. */
    public interface SyncListener {
        void onSynced();
    }

    private final List<SyncListener> syncListeners = new ArrayList<>();

    public void addSyncListener(SyncListener l) {
        synchronized (syncListeners) {
            if (l != null && !syncListeners.contains(l)) {
                syncListeners.add(l);
            }
        }
    }

    public void removeSyncListener(SyncListener l) {
        synchronized (syncListeners) {
            syncListeners.remove(l);
        }
    }

    /** Tells every sync listener. */
    protected void notifySynced() {
        List<SyncListener> copy;
        synchronized (syncListeners) {
            copy = new ArrayList<>(syncListeners);
        }
        for (SyncListener l : copy) {
            l.onSynced();
        }
    }
}
