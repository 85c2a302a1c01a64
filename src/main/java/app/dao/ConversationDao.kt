/*
 * Room access to t_conversation rows, which are scoped per user. Reads and deletes default userId
 * to BaseData.getSafeUserId(). Inserts replace a row with a clashing key and return the row id.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.BaseData
import app.news.Conversation

@Dao
interface ConversationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(conversation: Conversation): Long

    @Query("SELECT * FROM t_conversation WHERE user_id = :userId")
    fun getAllConversations(userId: String = BaseData.getSafeUserId()): List<Conversation>

    @Query("DELETE FROM t_conversation WHERE _id = :conversationId AND user_id = :userId")
    fun deleteConversationById(conversationId: String, userId: String = BaseData.getSafeUserId())

}
