package com.drateno.nohttp.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the cache database; key is unique so replace overwrites the entry for a key.
 */
public class CacheSQLiteHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "_nohttp_cache_db.db";
    /**
     * Raising this runs onUpgrade, which drops every cached entry.
     */
    private static final int DB_VERSION = 1;

    public CacheSQLiteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // key is UNIQUE, so an INSERT OR REPLACE on an existing key deletes the old row and
        // inserts a new one, which gets a new _id.
        db.execSQL("CREATE TABLE cache_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "key TEXT UNIQUE, head TEXT, data TEXT, local_expires TEXT)");
    }

    /**
     * Drops the table and creates it again; cached entries are lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS cache_table");
        onCreate(db);
    }
}
