/*
 * Gives the message centre a Room database of NewsEntity and Conversation rows, with
 * NewsTypeConverter handling their custom column types; callers reach it through getInstance,
 * which builds it on first use.
 */
package com.velrator.liveparent.mod_news.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import app.dao.ConversationDao;
import app.dao.NewsDao;
import app.dao.NewsTypeConverter;
import app.news.Conversation;
import app.news.NewsEntity;

/**
 * The message centre's database: news (t_news) and conversations (t_conversation). One instance
 * per process.
 */
@Database(entities = {NewsEntity.class, Conversation.class}, version = 1, exportSchema = false)
@TypeConverters(NewsTypeConverter.class)
public abstract class NewsDb extends RoomDatabase {

    public static final String DB_NAME = "news.db";

    private static volatile NewsDb sInstance;

    /** The conversations (t_conversation). */
    public abstract ConversationDao getNewsDao();

    /** The news (t_news). */
    public abstract NewsDao getSystemNewsDao();

    public static NewsDb getInstance(Context context) {
        // Double-checked locking: the volatile read outside the lock keeps later calls lock-free,
        // and the second read inside it stops two threads that both saw null from each building a
        // database.
        NewsDb db = sInstance;
        if (db == null) {
            synchronized (NewsDb.class) {
                db = sInstance;
                if (db == null) {
                    // A schema version change drops and recreates the tables instead of migrating
                    // them, so stored news and conversations are lost.
                    db = Room.databaseBuilder(context.getApplicationContext(), NewsDb.class, DB_NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                    sInstance = db;
                }
            }
        }
        return db;
    }
}
