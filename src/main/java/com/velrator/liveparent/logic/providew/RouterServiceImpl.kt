package com.velrator.liveparent.logic.providew

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.route.CourseRoute
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The router service behind "/service/router_service": opens a [CourseRoute] page through ARouter
 * with the given extras.
 */
@Route(path = "/service/router_service")
class RouterServiceImpl : IRouterService {

    override fun init(context: Context?) {
    }

    override fun navigate(activity: Activity, course: CourseRoute, bundle: Bundle?) {
        ARouter.getInstance().build(course.path).with(bundle).navigation(activity)
    }

    /**
     * Without a request code the page is opened like [navigate], so no result comes back.
     */
    override fun navigateForResult(activity: Activity, course: CourseRoute, bundle: Bundle?, requestCode: Int?) {
        val postcard = ARouter.getInstance().build(course.path).with(bundle)
        if (requestCode == null) {
            postcard.navigation(activity)
        } else {
            postcard.navigation(activity, requestCode)
        }
    }
}
