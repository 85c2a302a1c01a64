package ce.navigation

import android.app.Activity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter calls in the form the order and pay flows write them:
 * `with(ARouterProxy) { activity.navigation(path, requestCode) { withString(..) } }` and
 * `ARouterProxy.getService(path)`.
 */
object ARouterProxy {

    /**
     * Opens the route from this activity; with a request code of 0 or more it is started for a
     * result. [configure] adds the extras.
     */
    fun Activity.navigation(path: String, requestCode: Int = -1, configure: Postcard.() -> Postcard = { this }) {
        val postcard = configure(ARouter.getInstance().build(path))
        if (requestCode >= 0) {
            postcard.navigation(this, requestCode)
        } else {
            postcard.navigation(this)
        }
    }

    /** The service registered under the route, or null when none is. */
    fun getService(path: String): Any? {
        return try {
            ARouter.getInstance().build(path).navigation()
        } catch (e: RuntimeException) {
            null
        }
    }
}
