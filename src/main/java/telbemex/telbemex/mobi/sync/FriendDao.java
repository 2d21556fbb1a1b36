/*
 * Stores the friend list in the friends table of the per-user DbHelper database. Each row holds
 * the user_id and the whole Friend as Gson JSON. saveFriends replaces the table's contents, and
 * getFriend, isEmpty and hasFriend read it back. When the database is not open, each method
 * returns a fixed default instead of querying.
 */
package telbemex.telbemex.mobi.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

import telbemex.telbemex.mobi.model.Friend;

public class FriendDao {
    private DbHelper dbHelper;

    public FriendDao(Context context) {
        dbHelper = DbHelper.getInstance(context);
    }

    public Friend getFriend(String userId) {
        Friend friend = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            String sql = "select * from friends where user_id=?";
            // String.valueOf turns a null id into the text "null", which is then searched for
            // literally.
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userId)});

            // user_id is the primary key, so at most one row comes back. An empty json column
            // leaves the result null.
            while(cursor.moveToNext()){
                String json = cursor.getString(cursor.getColumnIndex("json"));
                if (!TextUtils.isEmpty(json)) friend = new Gson().fromJson(json, Friend.class);
            }
            cursor.close();
        }
        return friend;
    }

    public void saveFriends(List<Friend> friends) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            //先删除
            db.delete("friends",null,null);
            //保存
            Gson gson = new Gson();
            for (Friend friend : friends) {
                ContentValues values = new ContentValues();
                values.put("user_id",friend.getUser_id());
                values.put("json",gson.toJson(friend));
                // replace overwrites by primary key, so of two friends with the same user_id only
                // the later one is kept.
                db.replace("friends",null,values);
            }
        }
    }

    public boolean isEmpty() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            String sql = "select * from friends";
            Cursor cursor = db.rawQuery(sql, null);
            // Counts every row just to test for zero. It also reports true when the database is
            // not open.
            boolean flag = cursor.getCount() == 0;
            cursor.close();
            return flag;
        } else {
            return true;
        }
    }

    public boolean hasFriend(String userId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            String sql = "select * from friends where user_id=?";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(userId)});
            // Reports false when the database is not open, the same as for an unknown id.
            boolean flag = cursor.getCount() > 0;
            cursor.close();
            return flag;
        } else {
            return false;
        }
    }
}
