package app.news

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.data.BaseData
import app.log.Logger
import app.news3.NewsManager
import ce.eventbus.EventBus
import com.velrator.liveparent.mod_news.model.NewsConversationType
import java.util.concurrent.ConcurrentHashMap

/**
 * One conversation of the message centre (table t_conversation): its news are kept in
 * t_news under its id; [allNews] holds those loaded so far, newest first when sorted. The unread
 * count is recomputed from the database on [load] and kept current by [update] and [markRead].
 */
@Entity(tableName = "t_conversation")
class Conversation @JvmOverloads constructor(
    @PrimaryKey
    @ColumnInfo(name = "_id")
    var id: String,
    @ColumnInfo(name = "name")
    var name: String = "",
    @ColumnInfo(name = "user_id")
    var userId: String = BaseData.getSafeUserId(),
    unreadCount: Int = 0,
    @ColumnInfo(name = "type")
    var type: NewsConversationType = NewsConversationType.UNKNOWN(),
    @ColumnInfo(name = "first")
    var first: Boolean = false,
    @ColumnInfo(name = "stick_top")
    var stickTop: Boolean = false
) {

    @ColumnInfo(name = "unread_count")
    @Volatile
    private var unread: Int = unreadCount

    /** The news of this conversation loaded so far, by id. */
    @Ignore
    val allNews: MutableMap<String, NewsEntity> = ConcurrentHashMap()

    @Ignore
    @Volatile
    private var lastNews: NewsEntity? = null

    fun getUnreadCount(): Int = unread

    fun setUnreadCount(count: Int) {
        unread = count
    }

    fun getConversationType(): NewsConversationType = type

    /** The type that decides how the conversation is shown (icon, unread mode). */
    fun getDisplayType(): NewsConversationType = type

    fun getLastNews(): NewsEntity? = lastNews

    /** The newest news of the conversation: what the conversation list shows under its name. */
    fun getLastMessageNews(): NewsEntity? = lastNews

    /** The text of the newest news: its body for chats, else the system message's content. */
    fun getSubtitle(): String {
        val news = lastNews ?: return ""
        if (type.isChatType()) {
            return news.body ?: ""
        }
        return SystemNewsBodyKt.toSystemNewsBody(news)?.content ?: ""
    }

    /**
     * Adds a news that has just arrived: it becomes the newest if it is, counts as unread if it
     * is, and is written to the database (with the conversation's new count).
     */
    fun update(news: NewsEntity) {
        val known = allNews.put(news.id, news)
        val last = lastNews
        if (last == null || news.createdTime >= last.createdTime) {
            lastNews = news
        }
        if (news.isUnread && (known == null || !known.isUnread)) {
            unread += 1
        }
        persist(news)
        EventBus.observe("evt_news_last_news_changed", Conversation::class.java).setValue(this)
        EventBus.observe("evt_news_unread_count_changed", Conversation::class.java).setValue(this)
    }

    /** Marks one news read, here and in the database. */
    fun markRead(news: NewsEntity) {
        if (!news.isUnread) {
            return
        }
        news.setUnread(false)
        allNews[news.id]?.setUnread(false)
        if (unread > 0) {
            unread -= 1
        }
        val db = NewsManager.newsDb
        runInBackground {
            db.systemNewsDao.markNewsAsRead(news.id)
            db.newsDao.insert(this)
        }
        EventBus.observe("evt_news_unread_count_changed", Conversation::class.java).setValue(this)
    }

    /** Marks every news of the conversation read. */
    fun markAllRead() {
        for (news in allNews.values) {
            news.setUnread(false)
        }
        unread = 0
        val db = NewsManager.newsDb
        runInBackground {
            db.systemNewsDao.markUnreadNewsAsReadInConversation(id, userId)
            db.newsDao.insert(this)
        }
        EventBus.observe("evt_news_unread_count_changed", Conversation::class.java).setValue(this)
    }

    /** Reads the newest news from the database. Runs off the main thread. */
    fun refreshLastNews() {
        lastNews = NewsManager.newsDb.systemNewsDao.getNewsInConversation(id, 0, 1, userId).firstOrNull()
    }

    /** Reads the unread count from the database. Runs off the main thread. */
    fun load() {
        unread = NewsManager.newsDb.systemNewsDao.getUnreadNewsCountOfConversation(id, userId)
    }

    /**
     * Loads the next page of news (after those loaded) off the main thread and hands it to
     * [callback] there too.
     */
    fun loadNews(callback: (List<NewsEntity>) -> Unit) {
        val db = NewsManager.newsDb
        runInBackground {
            val page = try {
                db.systemNewsDao.getNewsInConversation(id, allNews.size, PAGE_SIZE, userId)
            } catch (e: Exception) {
                Logger.error("loadNews:$id", e)
                emptyList<NewsEntity>()
            }
            for (news in page) {
                allNews[news.id] = news
            }
            callback(page)
        }
    }

    /** Drops the news held in memory. */
    fun release() {
        allNews.clear()
    }

    private fun persist(news: NewsEntity) {
        val db = NewsManager.newsDb
        runInBackground {
            try {
                db.systemNewsDao.insert(news)
                db.newsDao.insert(this)
            } catch (e: Exception) {
                Logger.error("saveNews:${news.id}", e)
            }
        }
    }

    private fun runInBackground(block: () -> Unit) {
        NewsManager.newsDb.queryExecutor.execute(block)
    }

    override fun toString(): String = "Conversation(id=$id, type=${type.name}, unread=$unread)"

    companion object {
        const val PAGE_SIZE = 20
    }
}
