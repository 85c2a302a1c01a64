/*
 * Process-wide store for saved addresses. initInstance creates it once from the application
 * context, and open gets a writable database through AddressDbOpenHelper. listAddresses reads the
 * current user's rows and parses each stored JSON string into an AddressItem.
 */
package ce.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import ce.model.AddressItem;
import app.session.AppSession;
import ce.base.BaseDbHelper;
import app.log.Logger;

import java.util.ArrayList;
import java.util.Locale;

public class AddressStore extends BaseDbHelper {

    public static AddressStore instance;

    public static AddressStore getInstance() {
        // Returns null until initInstance has been called.
        return instance;
    }

    public static void initInstance(Context context) {
        if (instance == null) {
            // Later calls keep the first instance, whatever context they pass.
            instance = new AddressStore(context.getApplicationContext(), "");
        }
    }

    public AddressStore(Context ctx, String userId) {
        super(ctx, userId);
    }

    @Override
    public void open(Context context) {
        try {
            AddressDbOpenHelper helper = new AddressDbOpenHelper(context);
            database = helper.getWritableDatabase();
        } catch (SQLiteException sqlEx) {
            sqlEx.printStackTrace();
        }
    }

    public ArrayList<AddressItem> listAddresses() {
        ArrayList<AddressItem> result = new ArrayList<>();
        // The placeholder keeps the user id out of the SQL text; the id is bound from AppSession
        // below.
        String sql = String.format(Locale.CHINA, "SELECT * FROM %s WHERE %s = ? ",
                "qq_student_iaddress", "qq_user_id");
        Cursor c = null;
        try {
            c = database.rawQuery(sql, new String[]{AppSession.getUserId()});
            while (c.moveToNext()) {
                String json = c.getString(c.getColumnIndex("iaddress"));
                AddressItem item = AddressItem.parse(json);
                // Rows whose JSON fails to parse are skipped rather than added as null entries.
                if (item != null) {
                    result.add(item);
                } else {
                    Logger.log(new Object[]{});
                }
            }
        } catch (Exception e) {
            // Any failure ends the loop and returns the items parsed so far, while finally still
            // closes the cursor.
            e.printStackTrace();
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
