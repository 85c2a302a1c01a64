package app.service

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Looks up ARouter services (IProvider implementations) by their route path.
 */
class ServiceHub private constructor() {

    /**
     * The provider registered under [path], or null when no route matches.
     */
    fun getService(path: String): Any? {
        return ARouter.getInstance().build(path).navigation()
    }

    companion object {
        @JvmStatic
        val instance: ServiceHub by lazy { ServiceHub() }
    }
}
