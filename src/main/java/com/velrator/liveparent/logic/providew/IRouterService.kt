package com.velrator.liveparent.logic.providew

import android.app.Activity
import android.os.Bundle
import app.route.CourseRoute
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 路由服务
 */
interface IRouterService : IProvider {
    /**
     * 页面跳转
     */
    fun navigate(activity: Activity, course: CourseRoute, bundle: Bundle? = null)

    /**
     * 页面跳转
     */
    fun navigateForResult(activity: Activity, course: CourseRoute, bundle: Bundle? = null,requestCode:Int? = null)
}
