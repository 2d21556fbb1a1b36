/*
 * Deletes every friend-request or invitation row in new_friends_msgs whose username matches. It
 * works on the per-user DbHelper database and does nothing when that database is not open.
 */
package telbemex.telbemex.mobi.sync;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class NewFriendMsgDao {
    private DbHelper dbHelper;

    public NewFriendMsgDao(Context context) {
        dbHelper = DbHelper.getInstance(context);
    }

    public void deleteByUsername(String username) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {

            String table = "new_friends_msgs";
            String whereClause = "username = ?";
            String[] whereArgs = {username};
            db.delete(table, whereClause, whereArgs);
        }
    }
}
