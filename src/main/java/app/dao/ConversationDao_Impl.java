/*
 * Stores and reads chat conversations in the SQLite table t_conversation through Room, scoping
 * every read and delete to one user id. Inserts go through a prepared insertion adapter inside a
 * transaction. Reads take a pooled query, map each cursor row back to a Conversation, then release
 * the query. Deletes reuse one shared statement that is bound anew on each call. NewsTypeConverter
 * turns a conversation's type into the text kept in the type column and back again.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.news.Conversation;

import java.util.ArrayList;
import java.util.List;

/** DAO over table t_conversation, in the form Room generates for ConversationDao. */
public final class ConversationDao_Impl implements ConversationDao {

    private final RoomDatabase database;
    /**
     * Both directions must agree: whatever text toConversationName writes into the type column has
     * to map back through toConversationType when rows are read.
     */
    private final NewsTypeConverter converter = new NewsTypeConverter();
    private final EntityInsertionAdapter<Conversation> insertionAdapter;
    private final SharedSQLiteStatement deleteByIdStatement;

    public ConversationDao_Impl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<Conversation>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert that conflicts with an existing row's key replace
                // that row instead of failing.
                return "INSERT OR REPLACE INTO `t_conversation` (`_id`,`name`,`user_id`,`unread_count`,`type`,`first`,`stick_top`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Conversation value) {
                // Indexes 1 to 7 follow the column list in createQuery. Reordering one side
                // without the other stores values in the wrong columns.
                bindText(stmt, 1, value.getId());
                bindText(stmt, 2, value.getName());
                bindText(stmt, 3, value.getUserId());
                stmt.bindLong(4, value.getUnreadCount());
                bindText(stmt, 5, converter.toConversationName(value.getType()));
                // Booleans are stored as 1 or 0 and read back with a nonzero check, so any nonzero
                // value in these columns counts as true.
                stmt.bindLong(6, value.getFirst() ? 1 : 0);
                stmt.bindLong(7, value.getStickTop() ? 1 : 0);
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM t_conversation WHERE _id = ? AND user_id = ?";
            }
        };
    }

    private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public long insert(Conversation conversation) {
        database.assertNotSuspendingTransaction();
        // endTransaction in the finally block commits only if setTransactionSuccessful ran, so an
        // exception from the insert rolls the write back.
        database.beginTransaction();
        try {
            long id = insertionAdapter.insertAndReturnId(conversation);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Conversation> getAllConversations(String userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_conversation WHERE user_id = ?", 1);
        // A null user id binds SQL NULL, and user_id = NULL matches no row, so the method then
        // returns an empty list.
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Each lookup throws if its column is absent, so a table missing one of these columns
            // fails here rather than yielding misread rows.
            int cId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int cName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int cUser = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int cUnread = CursorUtil.getColumnIndexOrThrow(cursor, "unread_count");
            int cType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int cFirst = CursorUtil.getColumnIndexOrThrow(cursor, "first");
            int cStick = CursorUtil.getColumnIndexOrThrow(cursor, "stick_top");
            List<Conversation> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new Conversation(
                        cursor.getString(cId),
                        cursor.getString(cName),
                        cursor.getString(cUser),
                        cursor.getInt(cUnread),
                        converter.toConversationType(cursor.getString(cType)),
                        cursor.getInt(cFirst) != 0,
                        cursor.getInt(cStick) != 0));
            }
            return result;
        } finally {
            cursor.close();
            // Returns the query to Room's pool; it must not be used after this.
            query.release();
        }
    }

    @Override
    public void deleteConversationById(String conversationId, String userId) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = deleteByIdStatement.acquire();
        bindText(stmt, 1, conversationId);
        bindText(stmt, 2, userId);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByIdStatement.release(stmt);
        }
    }
}
