package app.route

import app.log.Logger
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.facade.Postcard

/**
 * Resolves a postcard against ARouter's route tables before the caller reads its destination and
 * builds an Intent by hand (ARouter's own navigation() does this step internally).
 */
object RouteCheck {

    /**
     * Fills destination, type and the path's query parameters into [postcard]. A path with no route
     * is logged and the exception is passed on: there is nothing to start.
     */
    fun check(postcard: Postcard) {
        try {
            LogisticsCenter.completion(postcard)
        } catch (e: NoRouteFoundException) {
            Logger.e("RouteCheck : no route for path=${postcard.path}")
            throw e
        }
    }
}
