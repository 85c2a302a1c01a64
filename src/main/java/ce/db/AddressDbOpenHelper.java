/*
 * SQLite helper for one address table at version 1. onCreate builds the table. onUpgrade adds the
 * qq_user_id column to databases older than version 2 and creates the table if the ALTER fails.
 */
package ce.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.log.Logger;

public class AddressDbOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "/exampleapp/live_parent.db";
    private static final int DB_VERSION = 1;

    public AddressDbOpenHelper(Context context) {
        // The name is an absolute path, the app data directory plus the constant, so the file
        // lives outside the default databases folder.
        super(context, context.getFilesDir().getParent() + DB_NAME,
                null, DB_VERSION);
    }

    public final void createTable(SQLiteDatabase db) {
        // ADDRESS
        db.execSQL("CREATE TABLE IF NOT EXISTS qq_student_iaddress (_id INTEGER PRIMARY KEY AUTOINCREMENT, _userid INTEGER, "
                + "qq_user_id TEXT, iaddress TEXT)");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            //qq_student_iaddress 的qq_user_id
            try {
                db.execSQL("ALTER TABLE qq_student_iaddress ADD qq_user_id TEXT");
            } catch (SQLException e) {
                Logger.e("", "update from " + oldVersion + "" + newVersion + " add qq_student_iaddress qqUserId failed");
                // CREATE TABLE IF NOT EXISTS leaves an existing table untouched, so this only
                // helps when the table is missing.
                createTable(db);
            }
        }
    }
}
