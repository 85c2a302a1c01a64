package app.homekey

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

/**
 * Tells its listener when the user presses the Home or the Recent-apps key: the system closes its
 * dialogs with the reason "homekey" / "recentapps" before leaving the app.
 */
class HomeKeyWatcher private constructor(
    private val context: Context,
    private val listener: Listener
) {

    interface Listener {
        fun onHomePressed()
        fun onRecentAppsPressed()
    }

    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action != Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
                return
            }
            when (intent.getStringExtra(EXTRA_REASON)) {
                REASON_HOME_KEY -> listener.onHomePressed()
                REASON_RECENT_APPS -> listener.onRecentAppsPressed()
            }
        }
    }

    /** Starts listening; a second start before stop does nothing. */
    fun start() {
        if (registered) {
            return
        }
        val filter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
        registered = true
    }

    fun stop() {
        if (!registered) {
            return
        }
        registered = false
        context.unregisterReceiver(receiver)
    }

    companion object {
        const val EXTRA_REASON = "reason"
        const val REASON_HOME_KEY = "homekey"
        const val REASON_RECENT_APPS = "recentapps"

        /** A watcher for [host], which is both the context it listens in and the listener. */
        @JvmStatic
        fun <T> create(host: T): HomeKeyWatcher where T : Context, T : Listener =
            HomeKeyWatcher(host, host)
    }
}
