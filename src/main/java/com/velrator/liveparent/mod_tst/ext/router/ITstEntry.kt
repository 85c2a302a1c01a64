/*
 * Declares an ARouter IProvider contract whose one navigate call receives an Activity.
 */
package com.velrator.liveparent.mod_tst.ext.router

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

interface ITstEntry : IProvider {

    fun navigate(activity: Activity)
}
