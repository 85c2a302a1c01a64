/*
 * Room database that creates, validates and opens two tables, t_news and t_conversation, and
 * lazily hands out their DAOs. createOpenHelper builds a RoomOpenHelper delegate whose callbacks
 * create or drop the tables and check the on-disk schema against the expected columns, then builds
 * the SQLite helper from the configuration. The invalidation tracker watches both tables so
 * observers learn of changes. Both DAO getters use this instance as their lock and create each DAO
 * at most once.
 */
package com.velrator.liveparent.mod_news.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.ConversationDao;
import app.dao.ConversationDao_Impl;
import app.dao.NewsDao;
import app.dao.NewsRoomDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class NewsDb_Impl extends NewsDb {
  /**
   * Cached NewsDao, set once by getSystemNewsDao; volatile so the unlocked first check sees a
   * fully built instance.
   */
  public volatile NewsDao conversationDao;

  /**
   * Cached ConversationDao, set once by getNewsDao under the same lock.
   */
  public volatile ConversationDao newsDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1; the delegate's callbacks run as the helper creates, opens or migrates the
    // file.
    SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_news` (`_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `_from` TEXT NOT NULL, `conversation_id` TEXT NOT NULL, `body` TEXT NOT NULL, `c_type` TEXT NOT NULL, `type` INTEGER NOT NULL, `bid` TEXT NOT NULL, `unread` INTEGER NOT NULL, `created_time` INTEGER NOT NULL, `msg_to` TEXT NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_conversation` (`_id` TEXT NOT NULL, `name` TEXT NOT NULL, `user_id` TEXT NOT NULL, `unread_count` INTEGER NOT NULL, `type` TEXT NOT NULL, `first` INTEGER NOT NULL, `stick_top` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash that Room compares on open with the one passed to
        // RoomOpenHelper below, so a schema change without a matching hash is detected.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1060633b7494af50dfe28a2156043a3e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `t_news`");
        _db.execSQL("DROP TABLE IF EXISTS `t_conversation`");
        // mCallbacks is null when no callbacks were registered, and then nothing is notified;
        // otherwise each listener hears of the destructive migration after both tables are
        // dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database must be stored before the invalidation tracker is set up and before user
        // callbacks run, so both can already use it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room's FTS sync triggers are removed before any migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected t_news columns; each Column takes name, SQL type, not-null flag, primary-key
        // position (1 for _id, 0 otherwise), default value and where it was defined.
        final HashMap<String, TableInfo.Column> _columnsTNews = new HashMap<String, TableInfo.Column>(11);
        _columnsTNews.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, 1));
        _columnsTNews.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
        _columnsTNews.put("_from", new TableInfo.Column("_from", "TEXT", true, 0, null, 1));
        _columnsTNews.put("conversation_id", new TableInfo.Column("conversation_id", "TEXT", true, 0, null, 1));
        _columnsTNews.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, 1));
        _columnsTNews.put("c_type", new TableInfo.Column("c_type", "TEXT", true, 0, null, 1));
        _columnsTNews.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsTNews.put("bid", new TableInfo.Column("bid", "TEXT", true, 0, null, 1));
        _columnsTNews.put("unread", new TableInfo.Column("unread", "INTEGER", true, 0, null, 1));
        _columnsTNews.put("created_time", new TableInfo.Column("created_time", "INTEGER", true, 0, null, 1));
        _columnsTNews.put("msg_to", new TableInfo.Column("msg_to", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTNews = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTNews = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTNews = new TableInfo("t_news", _columnsTNews, _foreignKeysTNews, _indicesTNews);
        final TableInfo _existingTNews = TableInfo.read(_db, "t_news");
        // Any difference in columns, foreign keys or indices from the live table fails validation,
        // and the message shows expected and found side by side.
        if (! _infoTNews.equals(_existingTNews)) {
          return new RoomOpenHelper.ValidationResult(false, "t_news(com.velrator.liveparent.mod_news.model.News).\n"
                  + " Expected:\n" + _infoTNews + "\n"
                  + " Found:\n" + _existingTNews);
        }
        final HashMap<String, TableInfo.Column> _columnsTConversation = new HashMap<String, TableInfo.Column>(7);
        _columnsTConversation.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, 1));
        _columnsTConversation.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsTConversation.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
        _columnsTConversation.put("unread_count", new TableInfo.Column("unread_count", "INTEGER", true, 0, null, 1));
        _columnsTConversation.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsTConversation.put("first", new TableInfo.Column("first", "INTEGER", true, 0, null, 1));
        _columnsTConversation.put("stick_top", new TableInfo.Column("stick_top", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTConversation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTConversation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTConversation = new TableInfo("t_conversation", _columnsTConversation, _foreignKeysTConversation, _indicesTConversation);
        final TableInfo _existingTConversation = TableInfo.read(_db, "t_conversation");
        if (! _infoTConversation.equals(_existingTConversation)) {
          return new RoomOpenHelper.ValidationResult(false, "t_conversation(com.velrator.liveparent.mod_news.model.NewsConversation).\n"
                  + " Expected:\n" + _infoTConversation + "\n"
                  + " Found:\n" + _existingTConversation);
        }
        // Both tables matched, so opening goes ahead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1060633b7494af50dfe28a2156043a3e", "67ffc5cc35b66edacbbaaaadfe8b1fb3");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration picks the concrete SQLite helper, which gets the file
    // name and the callback above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only t_news and t_conversation are observed; there are no FTS shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_news","t_conversation");
  }

  @Override
  public void clearAllTables() {
    // Unless main-thread queries were allowed, this throws on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `t_news`");
      _db.execSQL("DELETE FROM `t_conversation`");
      // Without this the transaction rolls back and both tables keep their rows.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally even if a delete failed; a full WAL checkpoint flushes the log into the
      // main file first.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ConversationDao getNewsDao() {
    // Fast path without locking once the DAO exists.
    if (newsDao != null) {
      return newsDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock so two racing threads cannot both create an instance;
        // whichever enters first creates it.
        if(newsDao == null) {
          newsDao = new ConversationDao_Impl(this);
        }
        return newsDao;
      }
    }
  }

  @Override
  public NewsDao getSystemNewsDao() {
    if (conversationDao != null) {
      return conversationDao;
    } else {
      synchronized(this) {
        // Same double-checked pattern: the NewsRoomDao is kept in the field named conversationDao.
        if(conversationDao == null) {
          conversationDao = new NewsRoomDao(this);
        }
        return conversationDao;
      }
    }
  }
}
