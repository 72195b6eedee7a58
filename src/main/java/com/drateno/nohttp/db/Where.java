package com.drateno.nohttp.db;

import android.database.DatabaseUtils;

/**
 * One SQL condition on a column, with the value quoted as an SQL string literal.
 */
public class Where {

    /**
     * Comparison operators.
     */
    public enum Options {
        EQUAL(" = ");

        private final String sql;

        Options(String sql) {
            this.sql = sql;
        }
    }

    private final String condition;

    public Where(String column, Options op, Object value) {
        // The column is quoted as an identifier. The value becomes text first: 5 gives '5', null
        // gives 'null', and O'Neil gives 'O''Neil'.
        this.condition = "\"" + column + "\"" + op.sql + DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * The condition's text, e.g. "key" = 'abc'.
     */
    public String get() {
        return condition;
    }
}
