/*
 * Fills CourseHtmlActivity's autowired htmlUrl from the html_url string extra of its launching
 * intent, after fetching ARouter's SerializationService. The target must be a CourseHtmlActivity,
 * and any other object makes the cast throw.
 */
package com.velrator.liveparent.mod_course.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * CourseHtmlActivity 的 Autowired 参数注入
 *
 */
class `CourseHtmlActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as CourseHtmlActivity
        substitute.htmlUrl = substitute.getIntent().getStringExtra("html_url")
    }
}
