/*
 * Stores HTTP cache entries in an SQLite table, keeping each entry's key in plain text and its
 * headers, body and expiry time encrypted through Encryption. replace writes one entry inside a
 * transaction. getList runs a caller-supplied SQL statement and rebuilds entries by undoing the
 * same steps in reverse. Both close the database handle they opened when they finish.
 */
package com.drateno.nohttp.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.drateno.nohttp.NoHttpUtils;
import com.drateno.nohttp.db.BaseDatabase;
import com.drateno.nohttp.tools.Encryption;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库存储封装.
 */
public class CacheDatabase extends BaseDatabase<CacheEntry> {
    private String tag = CacheManager.class.getSimpleName();
    /**
     * Built from CacheManager's class name; the same object encrypts values in replace and
     * decrypts them in getList.
     */
    private Encryption encryption = new Encryption(tag);

    public CacheDatabase(Context context) {
        super(new CacheSQLiteHelper(context));
    }

    @Override
    protected String getTableName() {
        return "cache_table";
    }

    @Override
    public long replace(CacheEntry entity) {
        SQLiteDatabase db = getWriter();
        // Returns -1 without touching the table when no writer is available; the same value
        // reports a failed write.
        if (db == null) return -1;
        long rowId = 0;
        db.beginTransaction(); //开始事务
        try {
            ContentValues values = new ContentValues();
            values.put("key", entity.getKey());
            values.put("head", encodeValue(entity.getHead()));
            // Body bytes become Base64 text first because the encryption step works on strings;
            // getList decrypts and then Base64-decodes, the reverse order.
            values.put("data", encodeValue(Base64.encodeToString(entity.getData(), Base64.DEFAULT)));
            values.put("local_expires", encodeValue(Long.toString(entity.getLocalExpires())));
            // Gives the row id of the written row, or -1 on error.
            rowId = db.replace(getTableName(), null, values);
            db.setTransactionSuccessful(); //提交事物
        } catch (Exception e) {
            rowId = -1;
        } finally {
            // If setTransactionSuccessful has not run, endTransaction rolls back, so an encryption
            // error thrown above leaves the table unchanged.
            db.endTransaction(); //结束事物
            closeDatabase(db);
        }
        return rowId;
    }

    /**
     * 执行查询SQL，返回缓存列表
     */
    @Override
    protected List<CacheEntry> getList(String where) {
        SQLiteDatabase db = getReader();
        List<CacheEntry> entities = new ArrayList<CacheEntry>();

        Cursor cursor = null;
        try {
            // The argument runs as a complete SQL statement through rawQuery, with no bind
            // arguments.
            cursor = db.rawQuery(where, null);
            while (!cursor.isClosed() && cursor.moveToNext()) {
                CacheEntry entity = new CacheEntry();
                entity.setRowId(cursor.getInt(cursor.getColumnIndex("_id")));
                entity.setKey(cursor.getString(cursor.getColumnIndex("key")));
                entity.setHead(decodeValue(cursor.getString(cursor.getColumnIndex("head"))));
                entity.setData(Base64.decode(decodeValue(cursor.getString(cursor.getColumnIndex("data"))), Base64.DEFAULT));
                entity.setLocalExpires(Long.parseLong(decodeValue(cursor.getString(cursor.getColumnIndex("local_expires")))));
                entities.add(entity);
            }
        } catch (Exception e) {
            // An error on any row ends the loop; rows read before it are still returned, so the
            // list may be partial.
            NoHttpUtils.logError(e);
        } finally {
            closeCursor(cursor);
            closeDatabase(db);
        }
        return entities;
    }

    /**
     * 加密
     */
    private String encodeValue(String content) throws Exception {
        return encryption.encrypt(content);
    }

    /**
     * 解密
     */
    private String decodeValue(String content) throws Exception {
        return encryption.decrypt(content);
    }
}
