/*
 * Keeps the conversations of the message centre in a map keyed by conversation id and mirrors
 * every change into the news database. Incoming news either updates an existing conversation or
 * creates, registers and persists a new one. Removal drops the entry, deletes the database row and
 * releases the conversation. Both changes fire "evt_news_last_conversation_list_changed" at once,
 * while the database work is posted through UiThread.post(2). loadConversations rebuilds the whole
 * map from the database, and the unread counters add up over whatever the map holds at that
 * moment.
 */
package app.news3

import ce.eventbus.EventBus
import app.log.Logger
import app.news.Conversation
import app.news.NewsEntity
import ce.util.UiThread
import java.util.concurrent.ConcurrentHashMap

object ConversationManager {

    /**
     * 会话数据集合
     */
    private val conversationMap: MutableMap<String, Conversation> by lazy {
        // A ConcurrentHashMap lets the unread counters and getConversationList iterate while
        // posted blocks add or remove entries, without a ConcurrentModificationException.
        ConcurrentHashMap<String, Conversation>()
    }



    fun addNews(news: NewsEntity) {
        // News with a blank conversation id or a blank type name is dropped here: no conversation
        // is created and none is updated.
        if (news.conversationId.isBlank() || news.conversationType.name.isBlank()) return
        // get or create the conversation
        var conversation = getConversation(news.conversationId)
        if (conversation == null) {
            conversation = Conversation(
                news.conversationId,
                type = news.conversationType
            )
            // The conversation goes into the map before the posted insert runs, so getConversation
            // finds it at once. A failed insert is only logged and leaves the entry in memory.
            conversationMap[conversation.id] = conversation
            EventBus.observe("evt_news_last_conversation_list_changed", String::class.java).setValue("")
            UiThread.post(2) {
                try {
                    NewsManager.newsDb.newsDao.insert(conversation)
                } catch (e: Exception) {
                    Logger.error("addNewNews:", e)
                }
            }
        }
        // set conversation data
        getConversation(news.conversationId)?.update(news)
    }

    fun removeConversation(conversationId: String) {
        val conversation = getConversation(conversationId)
        if (conversation != null) {
            // An unknown id makes the call a no-op, and no list-changed event fires.
            conversationMap.remove(conversationId)
            EventBus.observe("evt_news_last_conversation_list_changed", String::class.java).setValue("")
            UiThread.post(2) {
                try {
                    NewsManager.newsDb.newsDao.deleteConversationById(conversationId)
                } catch (e: Exception) {
                    Logger.error("deleteConversation:$conversationId", e)
                }
            }
            // Release runs right away, before the posted database delete has run.
            conversation.release()
        }
    }

    fun getConversation(conversationId: String): Conversation? {
        return conversationMap[conversationId]
    }

    fun setActive(active: Boolean = true) {
    }

    /**
     * 获取所有未读消息数量
     */
    fun getTotalUnreadCount():Int{
        var count = 0
        for (conversation in conversationMap.values) {
            count += conversation.getUnreadCount()
        }
        return count
    }

    /**
     * 获取需要显示的未读消息数量（user should show unread count)
     */
    fun getUnreadDigitCount():Int{
        var count = 0
        for (conversation in conversationMap.values) {
            // Only conversations whose display type is in digit mode count. For example, 3 unread
            // in digit mode and 5 unread in another mode give 3 here but 8 from
            // getTotalUnreadCount.
            count += if(conversation.getDisplayType().isUnreadDigitMode()) {conversation.getUnreadCount()} else {0}
        }
        return count
    }

    /**
     * 获取会话列表
     */
    fun getConversationList(): List<Conversation> {
        // Returns a snapshot copy in map iteration order, not sorted, so later map changes do not
        // show in it.
        return conversationMap.values.toList()
    }



    fun loadConversations() {
        UiThread.post(2) {
            // Clearing happens inside the posted block, so conversations added by addNews between
            // the call and its execution are discarded.
            conversationMap.clear()
            try {
                val conversationList = NewsManager.newsDb.newsDao.getAllConversations()
                for (conversation in conversationList) {
                    conversationMap[conversation.id] = conversation
                    conversation.refreshLastNews()
                    conversation.load()
                }
            } catch (e: Exception) {
                Logger.error("loadAllConversations", e)
            }
            // The event fires even after an exception, which can leave the map partly filled.
            EventBus.observe("evt_news_last_conversation_list_changed", String::class.java)
                .setValue("")
        }
    }
}
