/*
 * Room access to t_news messages. Conversation-level queries filter by conversation_id and a
 * user_id that defaults to BaseData.getSafeUserId(). Single-row operations by _id or bid do not
 * filter by user.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.BaseData
import app.news.NewsEntity

@Dao
interface NewsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(news: NewsEntity): Long

    /**
     * Newest first, using SQLite's "LIMIT offset,count" form. For example, offset 20 and count 20
     * returns rows 21–40 of the conversation.
     */
    @Query("SELECT * FROM t_news WHERE conversation_id = :conversationId AND user_id = :userId ORDER BY created_time desc LIMIT :offset,:count")
    fun getNewsInConversation(
        conversationId: String, offset: Int, count: Int, userId: String = BaseData.getSafeUserId()
    ): List<NewsEntity>

    @Query("UPDATE t_news SET unread = 0 WHERE _id = :newsId")
    fun markNewsAsRead(newsId: String)

    @Query("DELETE FROM t_news WHERE conversation_id = :conversationId AND user_id = :userId")
    fun deleteAllNewsesOfConversation(conversationId: String, userId: String = BaseData.getSafeUserId())

    @Query("DELETE FROM t_news WHERE bid = :bid")
    fun deleteNewsByBid(bid: String)

    @Query("UPDATE t_news SET unread = 0 WHERE unread = 1 AND conversation_id = :conversationId AND user_id = :userId")
    fun markUnreadNewsAsReadInConversation(conversationId: String, userId: String = BaseData.getSafeUserId())

    /**
     * Counts only rows still flagged unread = 1 for that conversation and user.
     */
    @Query("SELECT COUNT(_id) FROM t_news WHERE unread = 1 AND conversation_id = :conversationId AND user_id = :userId")
    fun getUnreadNewsCountOfConversation(conversationId: String, userId: String = BaseData.getSafeUserId()): Int


    @Query("SELECT * FROM t_news WHERE bid = :bid LIMIT 1")
    fun getNewsByBid(bid: String): NewsEntity?

    fun findNewsByBid(bid: String): NewsEntity? {
        // Reads the row, then deletes every row with that bid. A second call with the same bid
        // therefore returns null.
        val news = getNewsByBid(bid)
        deleteNewsByBid(bid)
        return news
    }

}
