package app.util

import android.content.Context
import android.net.ConnectivityManager
import com.velrator.base.BaseApplication

/**
 * Network state of the device.
 */
object NetworkUtil {

    /**
     * True when an active network is connected. Without an application context the check cannot
     * be made and the network is taken as usable.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkValid(): Boolean {
        val ctx = BaseApplication.getCtx() ?: return true
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return true
        val info = cm.activeNetworkInfo
        return info != null && info.isConnected
    }
}
