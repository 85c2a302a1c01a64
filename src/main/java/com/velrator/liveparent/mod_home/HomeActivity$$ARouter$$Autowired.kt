/*
 * Fills HomeActivity's defaultTab and fromLaunch from the launching intent's extras, and each
 * field keeps its current value when its extra is missing. It also fetches a SerializationService
 * through ARouter before the cast and stores it.
 */
package com.velrator.liveparent.mod_home

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `HomeActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as HomeActivity
        substitute.defaultTab = substitute.intent.getIntExtra("/mod_home/default_tab", substitute.defaultTab)
        substitute.fromLaunch = substitute.intent.getBooleanExtra("fromLaunch", substitute.fromLaunch)
    }
}
