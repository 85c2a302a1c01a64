/*
 * Stores and queries news items in the t_news table through Room, converting each NewsEntity to
 * and from eleven columns. Writes go through one insertion adapter and four reusable update or
 * delete statements built once in the constructor. Each write acquires its statement, binds the
 * arguments, runs inside a transaction and then releases the statement. Reads build a pooled
 * RoomSQLiteQuery per call, map cursor rows back to NewsEntity by column name, and release both
 * cursor and query in a finally block. The conversation type column passes through the shared
 * NewsTypeConverter in both directions.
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

import app.news.NewsEntity;

import com.velrator.liveparent.mod_news.model.NewsConversationType;

import java.util.ArrayList;
import java.util.List;

public final class NewsRoomDao implements NewsDao {

    /**
     * Shared by the insert binder and both row readers, so the conversation type is written and
     * read by the same rules.
     */
    public final NewsTypeConverter converter = new NewsTypeConverter();
    public final RoomDatabase database;
    /**
     * Binds the eleven NewsEntity properties to the INSERT placeholders in the column order of the
     * query below; any reference property that is null binds SQL NULL.
     */
    public final EntityInsertionAdapter<NewsEntity> insertionAdapter;
    /**
     * Each SharedSQLiteStatement compiles its query once and is reused across calls, so every
     * acquire must be paired with a release, as the write methods do in their finally blocks.
     */
    public final SharedSQLiteStatement markReadStatement;
    public final SharedSQLiteStatement deleteConversationStatement;
    public final SharedSQLiteStatement deleteByBidStatement;
    public final SharedSQLiteStatement markConversationReadStatement;

    public NewsRoomDao(RoomDatabase __db) {

        this.database = __db;

        this.insertionAdapter = new EntityInsertionAdapter<NewsEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, NewsEntity entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getUserId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUserId());
                }
                if (entity.getSender() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getSender());
                }
                if (entity.getConversationId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getConversationId());
                }
                if (entity.getBody() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getBody());
                }
                // The converter maps a null conversation type to an empty string, so such entities
                // store "" rather than NULL here; reading "" back yields a new UNKNOWN instance,
                // not null.
                String conversationName = converter.toConversationName(entity.getConversationType());
                if (conversationName == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, conversationName);
                }
                statement.bindLong(7, (long) entity.getType());
                if (entity.getBid() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getBid());
                }
                // unread is stored as 1 or 0; the readers treat any nonzero value as true, and the
                // unread queries test for exactly 1.
                statement.bindLong(9, entity.isUnread() ? 1 : 0);
                statement.bindLong(10, entity.getCreatedTime());
                if (entity.getMsgTo() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getMsgTo());
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes a row that conflicts on a unique constraint be deleted and
                // replaced by the new one instead of the insert failing.
                return "INSERT OR REPLACE INTO `t_news` (`_id`,`user_id`,`_from`,`conversation_id`,`body`,`c_type`,`type`,`bid`,`unread`,`created_time`,`msg_to`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.markReadStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE t_news SET unread = 0 WHERE _id = ?";
            }
        };
        this.deleteConversationStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Both conversation and user must match, so one user's delete leaves other users'
                // rows for the same conversation in place.
                return "DELETE FROM t_news WHERE conversation_id = ? AND user_id = ?";
            }
        };
        this.deleteByBidStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A NULL argument makes bid = ? true for no row, so passing null deletes nothing.
                return "DELETE FROM t_news WHERE bid = ?";
            }
        };
        this.markConversationReadStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The unread = 1 condition limits the update to rows that still need changing.
                return "UPDATE t_news SET unread = 0 WHERE unread = 1 AND conversation_id = ? AND user_id = ?";
            }
        };
    }

    /**
     * Returns the SQLite row id of the inserted or replacing row. The transaction commits only if
     * setTransactionSuccessful is reached; an exception from the insert skips it, and
     * endTransaction then rolls the work back.
     */
    @Override
    public long insert(NewsEntity news) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long l = this.insertionAdapter.insertAndReturnId(news);
            this.database.setTransactionSuccessful();
            return l;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<NewsEntity> getNewsInConversation(String convId, int offset, int pageSize, String userId) {
        // In SQLite LIMIT a,b the first value is the offset and the second the row count, matching
        // bindings 3 and 4 below; with offset 20 and pageSize 10 the call returns the 21st to 30th
        // newest rows of the conversation.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM t_news WHERE conversation_id = ? AND user_id = ? ORDER BY created_time desc LIMIT ?,?", 4);
        if (convId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, convId);
        }
        if (userId == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, userId);
        }
        acquire.bindLong(3, (long) offset);
        acquire.bindLong(4, (long) pageSize);
        this.database.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.database, acquire, false, null);
        Cursor cursor = cursorQuery;
        try {
            // Columns are looked up by name, so the mapping doesn't depend on the order SELECT *
            // returns them in; a missing column throws instead of returning -1.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "_from");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_id");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "body");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "c_type");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "bid");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "unread");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "created_time");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "msg_to");
            // Presized to the full result count; an empty result gives an empty list, never null.
            List<NewsEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String string = cursor.getString(columnIndexOrThrow);
                String string2 = cursor.getString(columnIndexOrThrow2);
                String string3 = cursor.getString(columnIndexOrThrow3);
                String string4 = cursor.getString(columnIndexOrThrow4);
                String string5 = cursor.getString(columnIndexOrThrow5);
                // Empty, null or unmatched c_type values come back as an UNKNOWN instance rather
                // than null.
                NewsConversationType conversationType = this.converter.toConversationType(cursor.getString(columnIndexOrThrow6));
                int i = cursor.getInt(columnIndexOrThrow7);
                String string6 = cursor.getString(columnIndexOrThrow8);
                boolean z = cursor.getInt(columnIndexOrThrow9) != 0;
                arrayList.add(new NewsEntity(string, string2, string3, string4, string5, conversationType, i, string6, z, cursor.getLong(columnIndexOrThrow10), cursor.getString(columnIndexOrThrow11)));
            }
            return arrayList;
        } finally {
            cursor.close();
            // Releasing returns the query object to Room's shared pool, so it must not be used
            // after this point.
            acquire.release();
        }
    }

    @Override
    public NewsEntity findNewsByBid(String str) {
        // Forwards to the default in NewsDao.DefaultImpls, passing this DAO.
        return NewsDao.DefaultImpls.findNewsByBid(this, str);
    }

    /**
     * Sets unread to 0 on the row with this _id. The finally block ends the transaction before
     * handing the statement back for reuse, even when the update throws.
     */
    @Override
    public void markNewsAsRead(String str) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.markReadStatement.acquire();
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.markReadStatement.release(acquire);
        }
    }

    /**
     * Deletes every row of conversation str for user str2; if either is null nothing matches,
     * since comparisons with NULL are never true.
     */
    @Override
    public void deleteAllNewsesOfConversation(String str, String str2) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteConversationStatement.acquire();
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteConversationStatement.release(acquire);
        }
    }

    /**
     * Removes all rows carrying the given bid, not just the first one found.
     */
    @Override
    public void deleteNewsByBid(String str) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByBidStatement.acquire();
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByBidStatement.release(acquire);
        }
    }

    /**
     * Clears the unread flag on all of user str2's rows in conversation str in one statement,
     * where markNewsAsRead handles a single row by _id.
     */
    @Override
    public void markUnreadNewsAsReadInConversation(String str, String str2) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.markConversationReadStatement.acquire();
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.markConversationReadStatement.release(acquire);
        }
    }

    /**
     * Counts only rows whose unread is exactly 1, which is what the insert binder stores for an
     * unread entity.
     */
    @Override
    public int getUnreadNewsCountOfConversation(String str, String str2) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(_id) FROM t_news WHERE unread = 1 AND conversation_id = ? AND user_id = ?", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.database, acquire, false, null);
        Cursor cursor = cursorQuery;
        try {
            // COUNT returns one row even when nothing matches, so the 0 fallback applies only if
            // the cursor has no row at all.
            return !cursor.moveToFirst() ? 0 : cursor.getInt(0);
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    /**
     * Returns one row whose bid matches, or null when none does; with no ORDER BY, which row LIMIT
     * 1 picks among several sharing a bid is up to SQLite.
     */
    @Override
    public NewsEntity getNewsByBid(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM t_news WHERE bid = ? LIMIT 1", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        // Stays null unless moveToFirst finds a row.
        NewsEntity newsEntity = null;
        Cursor cursorQuery = DBUtil.query(this.database, acquire, false, null);
        Cursor cursor = cursorQuery;
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "_from");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_id");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "body");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "c_type");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "bid");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "unread");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "created_time");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "msg_to");
            if (cursor.moveToFirst()) {
                String string = cursor.getString(columnIndexOrThrow);
                String string2 = cursor.getString(columnIndexOrThrow2);
                String string3 = cursor.getString(columnIndexOrThrow3);
                String string4 = cursor.getString(columnIndexOrThrow4);
                String string5 = cursor.getString(columnIndexOrThrow5);
                NewsConversationType conversationType = this.converter.toConversationType(cursor.getString(columnIndexOrThrow6));
                int i = cursor.getInt(columnIndexOrThrow7);
                String string6 = cursor.getString(columnIndexOrThrow8);
                boolean z = cursor.getInt(columnIndexOrThrow9) != 0;
                newsEntity = new NewsEntity(string, string2, string3, string4, string5, conversationType, i, string6, z, cursor.getLong(columnIndexOrThrow10), cursor.getString(columnIndexOrThrow11));
            }
            return newsEntity;
        } finally {
            cursor.close();
            acquire.release();
        }
    }
}
