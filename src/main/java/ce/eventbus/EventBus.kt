/*
 * Wraps a bus from ce.Ib.b, created lazily, as a singleton object. observe returns a
 * StickyObservable around the bus channel for a key and type. Initialization applies a default
 * configuration that includes a log adapter. Only SEVERE and WARNING messages reach Logger; other
 * levels, and a null level or message, are dropped.
 */
package ce.eventbus

import app.log.Logger
import java.util.logging.Level

/**
 * 基于 [ce.Ib.b] 的 EventBus 包装类
 */
object EventBus {
    /** The object itself, for callers that reach it as `EventBus.instance` / `getInstance()`. */
    @JvmStatic
    val instance: EventBus
        get() = this

    /**
     * Built on first use; the configure call in init is what first creates it.
     */
    private val busLazy = lazy { ce.Ib.b.c() }

    fun getBus(): ce.Ib.b = busLazy.value

    fun <T> observe(evtKey: String, evtType: Class<T>): EvtObservable<T>
            = StickyObservable<T>(getBus().a(evtKey, evtType))

    init {
        configure(EvtBusConfig(true))
    }

    /**
     * Can be called again to change autoClearEvt. The log adapter and the two boolean settings are
     * applied the same way on every call.
     */
    fun configure(busConfig: EvtBusConfig) {
        val config = getBus().a()
        config.a(LogAdapter())
        config.b(false)
        config.a(busConfig.autoClearEvt)
        config.c(true)
    }

    /* INFO 及以下级别不输出 */
    private class LogAdapter : ce.Ob.b {

        /**
         * SEVERE calls Logger.error() without the message, while WARNING passes it through with an
         * empty tag.
         */
        override fun a(level: Level?, msg: String?) {
            if (level == null || msg == null) return
            when (level) {
                Level.SEVERE -> {
                    Logger.error()
                }
                Level.WARNING -> {
                    Logger.warn("", msg)
                }
                Level.INFO -> {
                }
                Level.CONFIG -> {
                }
                Level.OFF -> {
                }
                else -> {
                }
            }
        }

        /**
         * Same level filter as above, but the throwable is passed along with the message.
         */
        override fun a(level: Level?, msg: String?, t: Throwable?) {
            if (level == null || msg == null) return
            when (level) {
                Level.SEVERE -> {
                    Logger.errorWithCause("", msg, t)
                }
                Level.WARNING -> {
                    Logger.warnWithCause("", msg, t)
                }
                Level.INFO -> {
                }
                Level.CONFIG -> {
                }
                Level.OFF -> {
                }
                else -> {
                }
            }
        }
    }
}
