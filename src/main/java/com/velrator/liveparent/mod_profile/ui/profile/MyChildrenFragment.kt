/*
 * Web bridge fragment whose switchChildDone registers a DataSyncManager listener that runs
 * TipIndManager.sync on each sync. It injects navigator fields after the base JS handlers are
 * registered.
 */
package com.velrator.liveparent.mod_profile.ui.profile

import app.agreement.TipIndManager
import app.logging.DataSyncManager
import app.navigation.Navigator
import app.webbridge.JsBridgeFragment
import com.google.protobuf.nano.MessageNano

class MyChildrenFragment : JsBridgeFragment() {

    object SwitchChildCallback : DataSyncManager.Callback {

        override fun onSynced(data: MessageNano?) {
            TipIndManager.sync()
        }
    }

    override fun registerJsHandlers() {
        super.registerJsHandlers()
        Navigator.injectFields(this)
    }

    /**
     * The callback is one shared object, so every call passes the same listener instance.
     */
    fun switchChildDone() {
        DataSyncManager.getInstance().addListener(SwitchChildCallback)
    }
}
