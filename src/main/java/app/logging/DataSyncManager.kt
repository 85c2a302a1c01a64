package app.logging

import app.agreement.StudentInfoManager
import app.login.LoginManager
import ce.eventbus.EventBus
import ce.eventbus.EventObserver
import com.google.protobuf.nano.MessageNano

/**
 * Syncs the account's common data (the parent's students) with the backend and tells the
 * listeners when a sync ended. A forced sync with sign-out ends the session instead: the app goes
 * home with the login shown, and the data is loaded anew after the next login.
 */
object DataSyncManager {

    /** Told when a sync of the common data ended. */
    interface Callback {
        fun onSynced(data: MessageNano?)
    }

    const val EVT_STUDENT_SYNC_DONE = "evt_student_info_sync_done"

    private val listeners = ArrayList<Callback>()
    private var observing = false

    @JvmStatic
    fun getInstance(): DataSyncManager = this

    /** Adds [callback] (once) and syncs now; it is told when the sync ends. */
    fun addListener(callback: Callback?) {
        synchronized(listeners) {
            if (callback != null && !listeners.contains(callback)) listeners.add(callback)
        }
        sync()
    }

    fun removeListener(callback: Callback?) {
        synchronized(listeners) { listeners.remove(callback) }
    }

    /** Syncs now; with [signOut] the session is ended instead and the login shown. */
    fun forceSync(signOut: Boolean) {
        if (signOut) {
            LoginManager.getInstance().relogin(false)
        } else {
            sync()
        }
    }

    private fun sync() {
        synchronized(listeners) {
            if (!observing) {
                observing = true
                EventBus.instance.observe(EVT_STUDENT_SYNC_DONE, Boolean::class.javaObjectType)
                    .observeForever(object : EventObserver<Boolean>() {
                        override fun onValue(value: Boolean) {
                            notifySynced()
                        }
                    })
            }
        }
        StudentInfoManager.requestBaseInfoByParent()
    }

    private fun notifySynced() {
        val copy = synchronized(listeners) { listeners.toList() }
        copy.forEach { it.onSynced(null) }
    }
}
