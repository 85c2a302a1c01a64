package app.logging


/**
 * Base of the app's data managers: logs under the manager's name and keeps the listeners told
 * when the manager's data was synced.
 */
open class BaseManager : BaseLogger() {

    /** (home) The manager's log tag (StudentInfoManager logs with it). */
    protected val TAG: String = javaClass.simpleName

    /** (home) The application context the managers keep their data with. */
    protected val context: android.content.Context
        get() = com.velrator.base.BaseApplication.getCtx()

    /** Told when a manager's data was synced. */
    fun interface SyncListener {
        fun onSynced()
    }

    private val syncListeners = mutableListOf<SyncListener>()

    fun addSyncListener(l: SyncListener) {
        synchronized(syncListeners) {
            if (!syncListeners.contains(l)) syncListeners.add(l)
        }
    }

    fun removeSyncListener(l: SyncListener) {
        synchronized(syncListeners) { syncListeners.remove(l) }
    }

    /** Tells every sync listener. */
    protected fun notifySynced() {
        val copy = synchronized(syncListeners) { syncListeners.toList() }
        copy.forEach { it.onSynced() }
    }
}
