/*
 * Keeps string key-value pairs in one SQLite table, config, inside bxx.db. One helper is cached
 * per application context; add inserts or overwrites a key and get returns its value, or null when
 * the key is absent.
 */
package com.lorneria.bxx.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地键值存储（登录token、昵称等）
 */
public class DBHelper extends SQLiteOpenHelper {
    private static DBHelper instance;
    private final Context app;

    private DBHelper(Context app) {
        super(app, "bxx.db", null, 1);
        this.app = app;
    }

    public static synchronized DBHelper getInstance(Context context) {
        // The application context is compared by identity, so a new helper is built only when none
        // exists or the application object differs; any activity passed in resolves to the same
        // application context.
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new DBHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // key is the primary key, which is what lets add's CONFLICT_REPLACE overwrite an entry
        // instead of adding a second row.
        db.execSQL("CREATE TABLE config (key TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void add(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        // Replace deletes the old row and inserts the new one, so saving token twice leaves one
        // row with the latest value.
        getWritableDatabase().insertWithOnConflict("config", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public String get(String key) {
        try (Cursor cursor = getReadableDatabase().query("config", new String[]{"value"}, "key = ?", new String[]{key}, null, null, null)) {
            // The primary key allows at most one matching row, so the first row is the answer.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
