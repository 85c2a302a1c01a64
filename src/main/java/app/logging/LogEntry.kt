/*
 * Describes one analytics log record and reports it as soon as it is built. The Builder collects a
 * page id and an element id, and build creates the entry and immediately sends it to Analytics as
 * an event, a page view or a click, depending on its type. Before sending, each parameter value is
 * turned into a string and wrapped in BiExtraInfo.
 */
package app.logging

import app.bi.BiExtraInfo

class LogEntry(
    val type: LogType,
    val pageId: String,
    val elementId: String?,
    val params: Map<String, Any>?
) {
    internal constructor(
        builder: Builder
    ) : this(builder.type, builder.pageId, builder.elementId, builder.params)

    enum class LogType {
        LOG_TYPE_EVENT, LOG_TYPE_PAGE, LOG_TYPE_CLICK
    }

    class Builder(internal val type: LogType) {
        internal var pageId = ""
        /**
         * Defaults to an empty string rather than null; only click entries pass it on.
         */
        internal var elementId: String? = ""
        internal var params: Map<String, Any>? = null

        fun setPageId(pageId: String): Builder = apply { this.pageId = pageId }

        fun setElementId(elementId: String?): Builder = apply { this.elementId = elementId }

        fun build(): LogEntry {
            // 根据日志类型上报
            val result = LogEntry(this)
            // Each call to build reports again, so building twice logs twice.
            when (result.type) {
                LogType.LOG_TYPE_EVENT -> Analytics.getInstance().logEvent(
                    result.pageId, BiExtraInfo(
                        result.params?.map {
                            // Example: params of mapOf("n" to 3) are sent as "n" to "3"; null
                            // params give BiExtraInfo(null).
                            it.key to it.value.toString()
                        }?.toMap(HashMap())
                    )
                )
                LogType.LOG_TYPE_PAGE -> Analytics.getInstance().logPage(
                    result.pageId, BiExtraInfo(
                        result.params?.map {
                            it.key to it.value.toString()
                        }?.toMap(HashMap())
                    )
                )
                LogType.LOG_TYPE_CLICK -> Analytics.getInstance().logClick(
                    result.pageId, result.elementId, BiExtraInfo(
                        result.params?.map {
                            it.key to it.value.toString()
                        }?.toMap(HashMap())
                    )
                )
            }
            return result
        }
    }

    companion object
}
