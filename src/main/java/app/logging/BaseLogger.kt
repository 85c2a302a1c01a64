package app.logging

import app.log.Logger

/** Base of classes that log under their own name as tag. */
open class BaseLogger {

    protected val logTag: String = javaClass.simpleName

    protected fun logD(msg: String) {
        Logger.d(logTag, msg)
    }

    protected fun logW(msg: String) {
        Logger.w(logTag, msg)
    }

    protected fun logE(msg: String, t: Throwable?) {
        Logger.e(logTag, msg, t)
    }
}
