package com.drateno.nohttp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.drateno.nohttp.NoHttpUtils;

import java.util.List;

/**
 * Base of a table's storage: opens the database and builds the SELECT for get.
 */
public abstract class BaseDatabase<T extends BasicEntity> {

    private final SQLiteOpenHelper helper;

    public BaseDatabase(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * Readable database, or null when it cannot be opened.
     */
    protected SQLiteDatabase getReader() {
        // Open failures are only logged and become null, so every caller must check the result
        // before use.
        try {
            return helper.getReadableDatabase();
        } catch (Exception e) {
            NoHttpUtils.logError(e);
            return null;
        }
    }

    /**
     * Writable database, or null when it cannot be opened.
     */
    protected SQLiteDatabase getWriter() {
        try {
            return helper.getWritableDatabase();
        } catch (Exception e) {
            NoHttpUtils.logError(e);
            return null;
        }
    }

    /**
     * Accepts null, so it can run in a finally block even when opening failed.
     */
    protected void closeDatabase(SQLiteDatabase database) {
        if (database != null && database.isOpen()) database.close();
    }

    /**
     * Accepts null or an already closed cursor.
     */
    protected void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) cursor.close();
    }

    protected abstract String getTableName();

    /**
     * Inserts the entity or replaces the row it conflicts with; the row id, or -1 on failure.
     */
    public abstract long replace(T entity);

    /**
     * Runs a full SELECT statement and reads its rows.
     */
    protected abstract List<T> getList(String sql);

    /**
     * Rows matching the parts given; empty or null parts are left out.
     */
    public List<T> get(String where, String orderBy, String limit, String offset) {
        // Each part is appended as given, so it must already be valid SQL; Where.get() gives a
        // ready condition. SQLite needs the clauses in this order, and accepts OFFSET only after a
        // LIMIT.
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(getTableName());
        if (!TextUtils.isEmpty(where)) sql.append(" WHERE ").append(where);
        if (!TextUtils.isEmpty(orderBy)) sql.append(" ORDER BY ").append(orderBy);
        if (!TextUtils.isEmpty(limit)) sql.append(" LIMIT ").append(limit);
        if (!TextUtils.isEmpty(offset)) sql.append(" OFFSET ").append(offset);
        return getList(sql.toString());
    }
}
