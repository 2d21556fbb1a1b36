/*
 * Opens one SQLite database per chat user: the file name comes from HXSDKHelper's current
 * username, fixed when the single shared instance is first built. The DAOs obtain the helper
 * through getInstance. After a user change, closeDatabase must run so that the next getInstance
 * opens the new user's file. The schema is version 1, with user, friend-request and friend tables.
 */
package telbemex.telbemex.mobi.sync;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import telbemex.telbemex.mobi.chat.HXSDKHelper;

public class DbHelper extends SQLiteOpenHelper {
    private static DbHelper instance;

    private DbHelper(Context context) {
        // The helper keeps the application context rather than the caller's.
        super(context.getApplicationContext(), buildDbName(), null, 1);
    }

    // 每个环信用户使用单独的数据库文件
    private static String buildDbName() {
        // HXSDKHelper must already be constructed here. For example, user "alice" gives the file
        // "alice_telbemex.db".
        String username = HXSDKHelper.getInstance().getUsername();
        return username+"_telbemex.db";
    }

    public static DbHelper getInstance(Context context) {
        // The first caller fixes the database name. Later calls return the same helper even if the
        // username has changed since.
        if (instance == null) {
            instance = new DbHelper(context);
        }
        return instance;
    }

    public void closeDatabase() {
        if (instance != null) {
            try {
            // Opening for write just to close it means a database not yet created is created here
            // first.
            SQLiteDatabase db = instance.getWritableDatabase();
                db.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Cleared even if closing throws, so the next getInstance always builds a fresh
            // helper.
            instance = null;
        }
    }

    // 初始化数据
    @Override
    public void onCreate(SQLiteDatabase db) {
        //保存用户表
        db.execSQL("CREATE TABLE uers (nick TEXT, username TEXT PRIMARY KEY);");
        //保存好友请求和群邀请
        db.execSQL("CREATE TABLE new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT, groupname TEXT, reason TEXT, status INTEGER, isInviteFromMe INTEGER, time TEXT); ");
        //保存好友列表
        db.execSQL("CREATE TABLE friends (user_id TEXT PRIMARY KEY, json TEXT );");
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
