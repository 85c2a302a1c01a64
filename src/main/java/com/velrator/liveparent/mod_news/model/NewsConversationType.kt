package com.velrator.liveparent.mod_news.model

/**
 * The kind of a message-centre conversation. Stored by its name (NewsTypeConverter), which is
 * the subtype's name; every subtype has a no-argument constructor so it can be found by name.
 */
sealed class NewsConversationType(
    /** The stored name of this type. */
    @get:JvmName("name")
    val name: String
) {

    /** One person writing to the parent. */
    open fun isChatType(): Boolean = false

    /** Whether the unread mark shows the count (true) or just a dot. */
    open fun isUnreadDigitMode(): Boolean = true

    /** Icon of a conversation of this type that has no avatar of its own. */
    open fun defaultIcon(): Int = android.R.drawable.ic_dialog_info

    override fun equals(other: Any?): Boolean = other is NewsConversationType && other.name == name

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = name

    class UNKNOWN : NewsConversationType("UNKNOWN")

    class SINGLE_CHAT : NewsConversationType("SINGLE_CHAT") {
        override fun isChatType(): Boolean = true
        override fun defaultIcon(): Int = android.R.drawable.sym_action_chat
    }

    class GROUP_CHAT : NewsConversationType("GROUP_CHAT") {
        override fun isChatType(): Boolean = true
        override fun defaultIcon(): Int = android.R.drawable.sym_action_chat
    }

    /** Notices from the company: counted with a dot only. */
    class COMPANY_NEWS : NewsConversationType("COMPANY_NEWS") {
        override fun isUnreadDigitMode(): Boolean = false
    }

    /** Informational pushes: counted with a dot only. */
    class INFORMATION : NewsConversationType("INFORMATION") {
        override fun isUnreadDigitMode(): Boolean = false
    }

    class QQ_COLLEGE : NewsConversationType("QQ_COLLEGE")
}
