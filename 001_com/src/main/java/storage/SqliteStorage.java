/*
 * Reads values written by the game's localStorage straight from its SQLite file. The database is
 * opened read-only for each lookup and closed afterwards.
 */
package storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.common.utils.LogUtils;

import java.io.File;

/**
 * JS 游戏的本地存储（localStorage）：数据库 jsb.sqlite，表 data(key, value)。
 */
public class SqliteStorage {
    private static final String TAG = "SqliteStorage";
    private static final String DATABASE_NAME = "jsb.sqlite";
    private static final String TABLE_NAME = "data";

    /**
     * 按 key 读取 value；数据库或 key 不存在时返回 null。
     */
    public static String getItemValue(Context context, String key) {
        File dbFile = context.getDatabasePath(DATABASE_NAME);
        // This check comes first so that opening a missing file read-only never throws.
        if (!dbFile.exists()) {
            return null;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            // The key is bound as a parameter, so any characters in it are treated as data.
            cursor = db.rawQuery("SELECT value FROM " + TABLE_NAME + " WHERE key = ?", new String[]{key});
            // Only the first matching row is used, and a stored NULL value also yields null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            LogUtils.LogE(TAG, "getItemValue error: " + e.getMessage());
            return null;
        } finally {
            // Closing in finally releases the cursor and the connection on every path, including
            // the returns inside try.
            if (cursor != null) cursor.close();
            if (db != null) db.close();
        }
    }
}
