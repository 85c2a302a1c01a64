package com.velrator.lib_common.app

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * A module's start-up hook, found by the route "/<module>/application": the Application builds
 * each such route once at start, and ARouter creates the provider and calls its init(Context).
 */
interface IAppInit : IProvider
